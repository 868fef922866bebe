/*
 * Drives StartActivity under Robolectric against the stub servers and checks how it gets to
 * MainActivity. Each test grants or withholds permissions, may seed AppConfigManager with a config
 * built by config(), builds the activity, and then moves the main looper's clock through TestLoop.
 * It reads what was launched from the shadow application's queue of started intents. setUp clears
 * the cached config and logs out before every test, so the countdown length depends only on what
 * that test saves. The servers start once for the whole class.
 */
package com.cyvoto.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.widget.dialog.CommonAlertDialog;
import com.cyvoto.stub.server.StubServers;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The splash: permissions in turn, the stand-in's config, the countdown, the ad, the skip view, the deep link. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The splash banner that config(AD) embeds; its biz value 9 is read back from Hawk to prove
     * that this banner was kept after a tap.
     */
    private static final String AD = "{\"image\":\"http://127.0.0.1:1/ad.jpg\",\"biz\":9,\"kv\":{\"liveid\":\"l1\"}}";
    /** A config as app/config sends it: with the server time, with or without a splash ad. */
    private static AppConfigInfo config(String ad) {
        // Builds the JSON that Gson parses: TS is the current millis as a string, and AD is
        // appended only when ad is non-null. For example, config(null) gives {"TS":"<now>"}, so
        // getAD() is null.
        return new Gson().fromJson("{\"TS\":\"" + System.currentTimeMillis() + "\"" + (ad == null ? "" : ",\"AD\":" + ad) + "}", AppConfigInfo.class);
    }
    /**
     * Set in setUp; used to grant permissions and to pop started intents through its shadow.
     */
    private Application app;

    @BeforeClass
    public static void servers() {
        // Static and run once per class, so every test here talks to the same server process.
        StubServers.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without these two resets, a config or user saved by an earlier test in the same JVM
        // would change the countdown and what the splash shows.
        AppConfigManager.getInstance().clearConfig();
        CurrentUserManager.getInstance().logout();
    }

    private void grantAll() {
        // Grants all four permissions before the activity is built, so the tests that use it reach
        // the config and the countdown; the denial test skips it on purpose.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent nextStarted() {
        // Pops one intent from the queue, or returns null when none was started, so every
        // assertion consumes what it checks.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void fetchesTheConfigAndOpensMainAfterTheCountdown() throws Exception {
        grantAll();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits in real time, up to 250 rounds of 20 ms, for the server's app/config answer to be
        // saved.
        TestLoop.until(() -> AppConfigManager.getInstance().getConfig() != null);
        // "1.0" can only come from the server's answer, because setUp left no config behind.
        assertEquals("1.0", AppConfigManager.getInstance().getConfig().getLATEST_VERSION());
        // nothing was cached when the countdown began, so it runs its full 3000 ms
        TestLoop.advance(2500);
        // At 2500 ms into a 3000 ms countdown, nothing may have started yet.
        assertNull(nextStarted());
        // 2500 + 600 = 3100 ms, which passes the 3000 ms mark.
        TestLoop.advance(600);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void countsDown500MsWithoutAnAdAnd3000WithOne() {
        grantAll();
        // A cached config without an ad makes the countdown short: 600 ms is already enough to
        // open Main.
        AppConfigManager.getInstance().saveConfig(config(null));
        Robolectric.buildActivity(StartActivity.class).setup();
        TestLoop.advance(600);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppConfigManager.getInstance().saveConfig(config(AD));
        // A second activity in the same test; its predecessor's intent was already popped at the
        // previous assertion, so the null check below concerns only this one.
        Robolectric.buildActivity(StartActivity.class).setup();
        TestLoop.advance(600);
        assertNull(nextStarted());
        // 600 + 2500 = 3100 ms, which passes the longer countdown used when an ad is present.
        TestLoop.advance(2500);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTappedAdIsKeptForMainAndTheSkipViewGoesHome() throws Exception {
        grantAll();
        AppConfigManager.getInstance().saveConfig(config(AD));
        // The banner cached under "SplashScreen" is what the splash shows; with it present, the
        // skip view is visible.
        Hawk.put("SplashScreen", new Gson().fromJson(AD, BannerInfo.class));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, start.mTvJump.getVisibility());
        // The tap opens Main at once, without advancing the clock, and parks the banner under
        // LOCAL_UN_HANDLE_BANNER for Main to handle.
        Screens.tap(start.mImgCover);
        assertEquals(9, ((BannerInfo) Hawk.get("LOCAL_UN_HANDLE_BANNER")).getBiz());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The first screen's app/config answer (no ad) replaces the cached config: the ad comes back for the second.
        TestLoop.until(() -> AppConfigManager.getInstance().getConfig().getAD() == null);
        // The ad is put back so that the second splash again shows its skip view.
        AppConfigManager.getInstance().saveConfig(config(AD));
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Tapping the skip view ends the countdown at once.
        Screens.tap(start.mTvJump);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aDeniedPermissionLeadsToTheAppSettings() {
        // No grantAll here: the denial is fed straight into the permission callback with request
        // code 0.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        CommonAlertDialog dialog = (CommonAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Confirming the dialog opens this package's app-details settings page and finishes the
        // splash.
        dialog.onClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(start.isFinishing());
    }

    @Test
    public void theStartactivityLinkOpensMainAtOnce() {
        grantAll();
        // A link to the startactivity path opens Main immediately, with no clock advance at all.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cyvoto://app/startactivity?isinvitated=1"));
        link.setClass(app, StartActivity.class);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void anotherLinkWaitsForTheCountdownAndBackStopsIt() {
        grantAll();
        AppConfigManager.getInstance().saveConfig(config(null));
        // Any other path still waits for the countdown, which is short here because the cached
        // config has no ad.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cyvoto://app/course?id=1"));
        link.setClass(app, StartActivity.class);
        Robolectric.buildActivity(StartActivity.class, link).setup();
        TestLoop.advance(600);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // Back, followed by tearing down the lifecycle, must cancel the pending countdown: 600 ms
        // later, nothing has been started.
        start.get().onBackPressed();
        start.pause().stop().destroy();
        TestLoop.advance(600);
        assertNull(nextStarted());
    }
}
