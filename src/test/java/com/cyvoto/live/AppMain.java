/*
 * Runs the app as a command-line program. main starts StubServers, runs the nested Boot test
 * through a Robolectric runner, and exits with status 1 if any failure was reported. Boot grants
 * every permission the package requests, launches the launcher intent, then polls for the next
 * started activity, following at most five screens. Each wait moves real time and the main looper
 * clock together. At the end the last screen's view tree is walked to print its visible texts.
 */
package com.cyvoto.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.stub.server.StubServers;

import org.junit.Test;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start runner: plays the phone. Starts the server stand-ins on 127.0.0.1, boots the manifest's
 * Application and launcher activity under Robolectric, grants the permissions the app asks for, lets it
 * run, follows each activity it starts, and prints the screen that shows with its texts.
 */
public class AppMain {
    /**
     * Runs Boot with BdApplication as the application.
     */
    @Config(application = BdApplication.class)
    public static class Boot {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // requestedPermissions lists what the manifest asks for; all of them are granted
            // before any activity starts.
            String[] asked = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = null;
            // Stops when no new activity starts within the wait or after five screens, so a chain
            // of screens that keep starting each other cannot run forever.
            for (int screens = 0; intent != null && screens < 5; screens++) {
                shown = start(intent);
                System.out.println("Screen: " + shown.getClass().getName());
                // Cleared so the inner loop waits for a new start instead of reusing the intent
                // just shown.
                intent = null;
                // Up to 60 rounds of about 100 ms, so roughly six seconds per screen before giving
                // up.
                for (int i = 0; i < 60 && intent == null; i++) {
                    runFor(100);
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
            // Another 2 s so the last screen's content can load before it is printed.
            runFor(2000);
            System.out.println("Showing: " + shown.getClass().getName() + " (" + shown.getTitle() + ")");
            print(shown.getWindow().getDecorView());
        }

        private Activity start(Intent intent) throws ClassNotFoundException {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        /** Lets background work (network) and the main looper's clock run for about ms. */
        private void runFor(long ms) throws InterruptedException {
            // Works in 50 ms steps: the sleep gives background threads real time while
            // idleMainLooper moves the looper clock by the same amount. For ms = 100 that is two
            // rounds.
            for (long t = 0; t < ms; t += 50) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            // A final idle runs whatever is due now without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
        }

        private void print(View view) {
            // Hidden views and their whole subtrees are skipped.
            if (!view.isShown()) {
                return;
            }
            // Empty texts are not printed.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StubServers.start();
        RunNotifier notifier = new RunNotifier();
        // An array so the anonymous listener can set it; a plain local boolean would have to be
        // effectively final.
        final boolean[] failed = {false};
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                failed[0] = true;
                failure.getException().printStackTrace();
            }
        });
        // Boot has no @RunWith, so the runner is named here and run directly.
        new RobolectricTestRunner(Boot.class).run(notifier);
        // Exit status is 0 only when no failure was reported.
        System.exit(failed[0] ? 1 : 0);
    }
}
