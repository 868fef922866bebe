package com.cyvoto.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Screen steps the job tests share: a tap, a text looked up or waited for on a laid-out window. */
public class Screens {
    /**
     * Static state that outlives a click or a test: ButterKnife's click debounce (re-enabled by a runnable that a looper
     * reset drops, or that waits on a view never attached to a window)
     * and FileProvider's roots (cached with the data dir of the test that first shared a file).
     */
    public static void releaseStatics() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    /** True when a TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static void waitShows(Activity a, String text) throws InterruptedException {
        TestLoop.until(() -> shows(laidOut(a), text));
    }

    /** The window's views after a layout pass, so list rows exist. */
    public static View laidOut(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 4000);
        return decor;
    }

    /** Clicks, then lets the main looper run (ButterKnife re-enables its debounced clicks there). */
    public static void tap(View view) {
        releaseStatics();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Closes the screens a test opened (those already finished stay as they are). */
    public static void close(Iterable<? extends ActivityController<?>> opened) {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
