/*
 * Tests the doctor's back office. A new account registers and binds invite code D0001. The doctor
 * account then opens MeMoreManagerActivity and the test checks the menu, the invite grid, the
 * reward that appears after the invitee's first course, the micro-course list and the
 * personal-page intent. A second opening checks that the header is there without waiting. Every
 * controller opened is recorded in `opened` and destroyed in close(), which also deletes the Hawk
 * entry and logs out.
 */
package com.cyvoto.live.ui.me.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.ui.me.microcourse.MeMicroCourseActivity;
import com.cyvoto.live.ui.microcourse.create.CreateCourseActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.stub.server.StubServers;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.cyvoto.live.Screens.findText;
import static com.cyvoto.live.Screens.laidOut;
import static com.cyvoto.live.Screens.tap;
import static com.cyvoto.live.Screens.waitShows;

/** 后台管理: the header (kept with Hawk for the next opening), the invited doctors under their summary header, my micro-courses, my page. */
@RunWith(RobolectricTestRunner.class)
public class MeMoreManagerActivityTest {
    /**
     * Filled by open() so close() can destroy every screen this test built, in the order they were
     * opened.
     */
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
        // Deleting this Hawk entry keeps a later test from reading the header kept by this one.
        Hawk.delete("1MeMoreManagerActivity.data");
        CurrentUserManager.getInstance().logout();
    }

    /**
     * A null intent makes Robolectric build the activity with its default intent.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Lays out the activity, taps the menu row with the given text, checks which class the tap
     * started, and builds that screen.
     */
    private <T extends Activity> T openFromMenu(Activity from, String item, Class<T> cls) {
        tap(findText(laidOut(from), item));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    @Test
    public void backOfficeShowsItsItemsInvitesAndCourses() throws Exception {
        StubServers.reset();
        // The new account must exist and bind the code before the doctor logs in, so the invite
        // list has someone in it.
        TestLoop.register("13900000021", "123456");
        final boolean[] bound = new boolean[1];
        new LiveApi().bindInviteCode("D0001", new JsonCallback() {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                bound[0] = true;
            }
        });
        TestLoop.until(() -> bound[0]);
        TestLoop.logIn("13800000001", "123456");

        MeMoreManagerActivity manager = open(MeMoreManagerActivity.class, null);
        waitShows(manager, "王医生的后台管理");
        // Each item name doubles as the assertion message, so a failure names the missing row.
        for (String item : new String[]{"我的云课堂", "我的微课", "我的回答", "收入管理", "我的圈子", "医生邀请", "使用教程"}) {
            assertNotNull(item, findText(laidOut(manager), item));
        }

        DoctorInviteActivity invite = openFromMenu(manager, "医生邀请", DoctorInviteActivity.class);
        waitShows(invite, "用户0021");
        RecyclerView grid = (RecyclerView) invite.findViewById(R.id.common_recyclerview);
        laidOut(invite);
        // Row 0 of the grid is the summary header. Row 1 is the invited account, marked "未认证"
        // (unverified). Row 2 holds "邀请" (invite).
        assertEquals(R.id.me_Invite_Header, grid.getChildAt(0).getId());
        assertNotNull(findText(grid.getChildAt(1), "用户0021"));
        assertNotNull(findText(grid.getChildAt(1), "未认证"));
        assertNotNull(findText(grid.getChildAt(2), "邀请"));
        // Before any course there is 1 invitee and 0.00 income.
        assertEquals("1", ((TextView) invite.findViewById(R.id.item_me_invite_num)).getText().toString());
        assertEquals("王医生", ((TextView) invite.findViewById(R.id.item_me_invite_name)).getText().toString());
        assertEquals("0.00", ((TextView) invite.findViewById(R.id.item_me_income_num)).getText().toString());

        // the invited doctor opens his first course: 开课达标, and the inviter's reward is booked once (a refused create books nothing)
        TestLoop.logIn("13900000021", "123456");
        // An empty CourseInfo is refused: its reply code is anything but "0".
        Answer<CourseInfo> refused = new Answer<CourseInfo>() {};
        new CourseApi().createCourse(new CourseInfo(), refused);
        assertNotEquals("0", refused.await().code);
        // With a name and a price of "0" the create succeeds, with reply code "0".
        CourseInfo course = new CourseInfo();
        course.setName("咳嗽微课");
        course.setPrice("0");
        Answer<CourseInfo> created = new Answer<CourseInfo>() {};
        new CourseApi().createCourse(course, created);
        assertEquals("0", created.await().code);
        TestLoop.logIn("13800000001", "123456");
        // The invite screen is opened again so that it reloads after the course was created.
        DoctorInviteActivity rewarded = openFromMenu(manager, "医生邀请", DoctorInviteActivity.class);
        waitShows(rewarded, "开课达标");
        // The reward is counted once, 1 qualified invitee for 20.00, so the refused create booked
        // nothing.
        assertEquals("1", ((TextView) rewarded.findViewById(R.id.item_me_praise_num)).getText().toString());
        assertEquals("20.00", ((TextView) rewarded.findViewById(R.id.item_me_income_num)).getText().toString());

        MeMicroCourseActivity courses = openFromMenu(manager, "我的微课", MeMicroCourseActivity.class);
        waitShows(courses, "儿科常见病");
        waitShows(courses, "高血压微课");
        tap(courses.findViewById(R.id.me_micro_course_tv_add));
        // The add button's intent is only checked; CreateCourseActivity is not built.
        assertEquals(CreateCourseActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());

        tap(findText(laidOut(manager), "我的云课堂"));
        Intent page = shadowOf(manager).getNextStartedActivity();
        assertEquals(DoctorPersonalInfoActivity.class.getName(), page.getComponent().getClassName());
        // The personal page is opened with the USERID extra "1" for the doctor.
        assertEquals("1", page.getStringExtra("USERID"));

        MeMoreManagerActivity again = open(MeMoreManagerActivity.class, null);
        // No wait is needed here, because the second opening shows the header kept from the first.
        assertTrue(findText(again.findViewById(R.id.me_manager_tv_name), "王医生的后台管理") != null);
    }
}
