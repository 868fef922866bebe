/*
 * Tests MainActivity's tabs, home content, session-end routes, a stored banner and the back-press
 * warning, with StubServers started once per class. Each test builds the activity through start(),
 * which keeps the controller so tearDown can destroy it; a test that never calls start() leaves
 * tearDown with a null controller. Login state goes through CurrentUserManager: logIn sets a user
 * with an id and key, and logout clears it. Screens.tap clicks only views a user could reach and
 * idles the main looper afterwards.
 */
package com.cyvoto.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cyvoto.doctor.common.event.StatusEvent;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.answer.MainAnswerActivity;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.ui.me.setting.setting.SettingActivity;
import com.cyvoto.stub.server.StubServers;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The four tabs, the home's quiz entry, the login gate on 已购, forced logout, logout from settings, the pending banner, back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared before each test so config stored by one test does not carry into the next.
        AppConfigManager.getInstance().clearConfig();
    }

    /**
     * Kept so tearDown can destroy the activity each test started.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.setId("u1");
        user.setSskey("key");
        CurrentUserManager.getInstance().setCurrentUser(user);
    }

    @Test
    public void tabsSwitchThePagerAndPurchasedNeedsALogin() {
        // Logged out first so that tapping tab 2 hits the login gate.
        CurrentUserManager.getInstance().logout();
        MainActivity main = start();
        assertEquals(4, main.mViewPager.getAdapter().getCount());
        Screens.tap(main.mTabLayout.getChildAt(1));
        assertEquals(1, main.mViewPager.getCurrentItem());
        Screens.tap(main.mTabLayout.getChildAt(2));
        // The pager stays on tab 1 because the tap opened LoginActivity instead of switching.
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Once a user is set, the same tab switches the pager.
        logIn();
        Screens.tap(main.mTabLayout.getChildAt(2));
        assertEquals(2, main.mViewPager.getCurrentItem());
    }

    @Test
    public void theHomeTabShowsTheStandInsSections() throws Exception {
        MainActivity main = start();
        // Polls until each text from the home tab's sections is shown.
        TestLoop.untilShown(main.mViewPager, "人预约");
        TestLoop.untilShown(main.mViewPager, "王医生");
        TestLoop.untilShown(main.mViewPager, "心电图入门");
        View quiz = main.findViewById(R.id.header_main_ly_answer);
        assertEquals(View.VISIBLE, quiz.getVisibility());
        Screens.tap(quiz);
        assertEquals(MainAnswerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionLogsOutAndRestartsOnTheHomeTab() {
        logIn();
        start().mViewPager.setCurrentItem(3);
        // Status 666 is posted on the default EventBus; the test expects it to log out and restart
        // MainActivity with MAIN_JUMP_TYPE 101.
        EventBus.getDefault().post(new StatusEvent(666));
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(101, restart.getIntExtra("MAIN_JUMP_TYPE", -1));
        // The restart intent goes to the existing activity, which must put the pager back on tab 0
        // and show a dialog.
        controller.newIntent(restart);
        assertEquals(0, controller.get().mViewPager.getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutFromSettingsReachesOnNewIntent() {
        logIn();
        start();
        // Settings is built on its own; its logout tap starts MainActivity with MAIN_JUMP_TYPE
        // 100.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.tap(settings.findViewById(R.id.setting_tv_logout));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(100, back.getIntExtra("MAIN_JUMP_TYPE", -1));
        controller.newIntent(back);
        // The user must be logged out once the intent with jump type 100 has been delivered.
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aPendingBannerIsRoutedOnceOnStart() {
        // A BannerInfo with biz 9 and a liveid is stored under LOCAL_UN_HANDLE_BANNER before
        // start, so MainActivity finds it when it is created.
        Hawk.put("LOCAL_UN_HANDLE_BANNER", new Gson().fromJson("{\"biz\":9,\"kv\":{\"liveid\":\"l1\"}}", BannerInfo.class));
        start();
        assertEquals(LivePosterDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The entry is removed after routing, so a later start does not route it again.
        assertNull(Hawk.get("LOCAL_UN_HANDLE_BANNER"));
    }

    @Test
    public void backOnceOnlyWarnsAndTheWarningExpires() {
        MainActivity main = start();
        // The first press only warns.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the first press no longer counts, so the next press warns again instead of
        // closing the activity.
        TestLoop.advance(2100);
        // Reset so the next assertion reads only the new toast.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
