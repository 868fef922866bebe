/*
 * Hosts MeFragment in a bare FragmentActivity and walks through three sessions: logged out, a
 * plain user and a doctor. For each it checks the header text, which rows are visible and which
 * activity each tap starts. open() rebuilds the host after every login so the fragment loads for
 * the current session, and started() takes the last intent the host recorded. close() destroys the
 * last host and logs out, so the next test starts with no user.
 */
package com.cyvoto.live.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.Screens;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.me.manager.MeMoreManagerActivity;
import com.cyvoto.live.ui.me.order.MyOrderActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.stub.server.StubServers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 我的 tab: the header comes from user/principal; 个人主页 only when logged in; a doctor gets the card and the back office, a plain user the doctor certification. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Set by open() and used by started() and close(). It holds the most recent host only.
     */
    private ActivityController<FragmentActivity> host;

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @After
    public void close() {
        host.pause().stop().destroy();
        CurrentUserManager.getInstance().logout();
    }

    private View open() {
        // The previous host is destroyed first so only one MeFragment is alive and no old activity
        // lingers between sessions.
        if (host != null) {
            host.pause().stop().destroy();
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views exist when the content view
        // is returned.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MeFragment.newInstance()).commitNow();
        return host.get().findViewById(android.R.id.content);
    }

    private String started() {
        // Each call takes the intent off the host's queue, so it reports the activity started by
        // the tap just before it. If nothing was started, getNextStartedActivity has no intent to
        // return.
        return shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerAndMenuFollowTheUser() throws Exception {
        // Resetting the servers undoes a rename left by an earlier run, so the logged-out and
        // renamed checks start from the seeded data.
        StubServers.reset();
        CurrentUserManager.getInstance().logout();
        View me = open();
        TestLoop.untilShown(me, "登录你可获取更多信息");
        assertFalse(me.findViewById(R.id.me_tv_personal).isShown());
        // When logged out, the view with id 2 leads to LoginActivity. After login the same id
        // leads to MyOrderActivity (see below).
        Screens.tap(host.get().findViewById(2));
        assertEquals(LoginActivity.class.getName(), started());

        TestLoop.logIn("13800000002", "123456");
        // renamed on the server only: the tab shows user/principal's answer, not the user cached at login
        UserInfo renamed = new UserInfo();
        renamed.setName("李同学新");
        // A one-element array lets the anonymous callback set a flag the test then polls.
        final boolean[] saved = new boolean[1];
        new UserApi().updateUserInfo(renamed, new JsonCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String code, String msg) {
                saved[0] = true;
            }
        });
        TestLoop.until(() -> saved[0]);
        // The fragment is rebuilt so that it loads the renamed user. The previous host still shows
        // the old header.
        me = open();
        TestLoop.untilShown(me, "李同学新");
        // For a plain user, the code icon and the back-office row are gone and the unverified row
        // shows instead.
        assertEquals(View.GONE, me.findViewById(R.id.me_iv_code).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.me_ly_manage_item).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_tv_unauth).getVisibility());
        Screens.tap(host.get().findViewById(2));
        assertEquals(MyOrderActivity.class.getName(), started());
        Screens.tap(me.findViewById(R.id.me_tv_personal));
        assertEquals(DoctorPersonalInfoActivity.class.getName(), started());

        TestLoop.logIn("13800000001", "123456");
        me = open();
        // For the doctor account, the header joins hospital, department and title with single
        // spaces.
        TestLoop.untilShown(me, "王医生");
        TestLoop.untilShown(me, "人民医院 心内科 主任医师");
        assertEquals(View.GONE, me.findViewById(R.id.me_tv_unauth).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_ly_manage_item).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_iv_code).getVisibility());
        Screens.tap(me.findViewById(R.id.me_iv_code));
        assertEquals(MyCardActivity.class.getName(), started());
        Screens.tap(me.findViewById(R.id.me_tv_manage));
        assertEquals(MeMoreManagerActivity.class.getName(), started());
    }
}
