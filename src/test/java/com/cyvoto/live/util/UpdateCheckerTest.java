/*
 * Checks UpdateChecker and UpdateUtils under Robolectric, with StubServers serving the update
 * file. Each test saves an AppConfigInfo through configure, and the key it sets chooses the path.
 * "OTA_VERSION" leads to a non-cancellable CommonAlertDialog and an ApkUpdater download.
 * "LATEST_VERSION" leads to a CommonConfirmDialog that starts DownloadFileService. installer waits
 * for ApkUpdater.isDownloading to clear and returns the ACTION_VIEW Intent that a finished
 * download starts, or null if none was started.
 */
package com.cyvoto.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.downloadfile.DownloadFileService;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.widget.ApkUpdater;
import com.cyvoto.live.widget.dialog.CommonAlertDialog;
import com.cyvoto.live.widget.dialog.CommonConfirmDialog;
import com.cyvoto.stub.server.StubServers;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** App update: the forced (OTA) download behind a progress dialog, the optional one through the service, the MD5 check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * Bytes of the update file that StubServers serves; a config that should match carries md5 of
     * these same bytes.
     */
    private static final byte[] APK = "an update".getBytes(StandardCharsets.UTF_8);
    private Application app;
    private Activity activity;

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Builds the config as JSON and parses it with Gson into AppConfigInfo, so its keys map to the
     * model's fields, then saves it through AppConfigManager for UpdateChecker to read. key names
     * the version field to set, "TS" is the current time as text, and putFile supplies the
     * download URL.
     */
    private void configure(String key, String version, String md5) {
        JsonObject config = new JsonObject();
        config.addProperty(key, version);
        config.addProperty("WHATS_NEW", "修复若干问题");
        config.addProperty("TS", String.valueOf(System.currentTimeMillis()));
        config.addProperty("DOWNLOAD_URL", StubServers.putFile("update.apk", APK));
        config.addProperty("MD5", md5);
        AppConfigManager.getInstance().saveConfig(new Gson().fromJson(config, AppConfigInfo.class));
    }

    private static String md5(byte[] bytes) throws Exception {
        // BigInteger with signum 1 reads the 16-byte digest as a non-negative number. %032x then
        // prints it as lowercase hex padded with leading zeros, so a digest that starts with a
        // zero byte still gives 32 characters.
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private Intent installer() throws InterruptedException {
        TestLoop.until(() -> !ApkUpdater.isDownloading);
        // A null result means no activity was started after the download stopped, which is how a
        // rejected file shows.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void comparesVersionsPartByPart() {
        // "1.0" equal to "1.0.0" shows that missing parts count as 0, and "1.10" above "1.9" shows
        // that each part is compared as a number rather than as text.
        assertEquals(0, UpdateUtils.compareVersions("1.0", "1.0.0"));
        assertEquals(1, UpdateUtils.compareVersions("1.10", "1.9"));
        assertEquals(-1, UpdateUtils.compareVersions("1.0", "1.0.1"));
        assertEquals(1, UpdateUtils.compareVersions("2.0", "1.0"));
    }

    @Test
    public void aForcedUpdateDownloadsTheCheckedFileForTheInstaller() throws Exception {
        configure("OTA_VERSION", "2.0", md5(APK));
        new UpdateChecker(activity).checkUpdate();
        // advance(0) lets the work that the check posted run, so the dialog exists before
        // getLatestDialog is called.
        TestLoop.advance(0);
        CommonAlertDialog alert = (CommonAlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(alert).isCancelable());
        // Clicking the alert starts the download, so isDownloading is already true right after.
        alert.onClick();
        assertTrue(ApkUpdater.isDownloading);
        Intent install = installer();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is read from the application's started activities and must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aFileWithAnotherMd5IsNotInstalled() throws Exception {
        // This MD5 differs from md5(APK), so the downloaded file fails the check.
        configure("OTA_VERSION", "2.0", "0123456789abcdef0123456789abcdef");
        new UpdateChecker(activity).checkUpdate();
        TestLoop.advance(0);
        ((CommonAlertDialog) ShadowDialog.getLatestDialog()).onClick();
        assertNull(installer());
    }

    @Test
    public void anOptionalUpdateRunsTheDownloadService() throws Exception {
        configure("LATEST_VERSION", "1.1", md5(APK));
        new UpdateChecker(activity).checkUpdate();
        TestLoop.advance(0);
        CommonConfirmDialog confirm = (CommonConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.onClick(confirm.findViewById(R.id.btn_positive));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the service start, so the service is built here and given the
        // same Intent to carry out the download.
        Robolectric.buildService(DownloadFileService.class, service).create().startCommand(0, 1);
        TestLoop.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void nothingNewOnlyToastsWhenAskedByHand() throws Exception {
        // With 1.0 as the latest version, a manual check finds nothing newer and reports it in a
        // toast.
        configure("LATEST_VERSION", "1.0", "");
        new UpdateChecker(activity).checkUpdateManually();
        TestLoop.advance(0);
        assertEquals("你已是最新版本了", ShadowToast.getTextOfLatestToast());
    }
}
