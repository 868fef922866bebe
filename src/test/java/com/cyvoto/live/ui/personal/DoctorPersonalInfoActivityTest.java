package com.cyvoto.live.ui.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.Screens;
import com.cyvoto.stub.server.StubServers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A doctor's page: a user follows the doctor, and the page opened again shows the follow kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPersonalInfoActivityTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        CurrentUserManager.getInstance().logout();
    }

    private DoctorPersonalInfoActivity openPage() throws InterruptedException {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        DoctorPersonalInfoActivity.start(host.get(), "1", null, null);
        ActivityController<DoctorPersonalInfoActivity> page = Robolectric.buildActivity(DoctorPersonalInfoActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        opened.add(page);
        Screens.waitShows(page.get(), "王医生 主任医师");
        return page.get();
    }

    @Test
    public void doctorIsFollowed() throws Exception {
        StubServers.reset();
        TestLoop.logIn("13800000002", "123456");
        DoctorPersonalInfoActivity page = openPage();
        Screens.waitShows(page, "＋ 关注");
        Screens.tap(page.findViewById(R.id.presonal_tv_follow));
        Screens.waitShows(page, "已关注");

        DoctorPersonalInfoActivity again = openPage();
        Screens.waitShows(again, "已关注");
    }
}
