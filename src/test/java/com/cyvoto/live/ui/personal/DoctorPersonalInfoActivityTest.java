/*
 * Drives the doctor page through Robolectric against the stub servers. openPage starts the page
 * from a plain host activity, waits for its header and records both controllers, so close can tear
 * them down and log out after each test. One test logs in, follows a doctor, then reopens the page
 * to check that the follow and follower count were kept on the server; it also checks the floating
 * section bar's scrolling and marking, and a plain user's header. The other test opens an unknown
 * id and checks that share, follow and ask start nothing. The servers start once per class.
 */
package com.cyvoto.live.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** A doctor's page: a user follows the doctor, and the page opened again shows the follow and the follower kept on the server, with the doctor's lists; a plain user's header. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPersonalInfoActivityTest {
    /**
     * Every controller a test creates, hosts included, so close can pause, stop and destroy each
     * one in creation order.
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
        // Logging out keeps one test's login from reaching the next, since every test uses the
        // same getInstance object.
        CurrentUserManager.getInstance().logout();
    }

    /**
     * start is called on the host only to build the intent. The page is then built from the host's
     * next started activity, so it gets exactly the extras start put in. The wait on the header
     * ensures the profile has loaded before callers touch the page.
     */
    private DoctorPersonalInfoActivity openPage(String userId, String header) throws InterruptedException {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        DoctorPersonalInfoActivity.start(host.get(), userId, null, null);
        ActivityController<DoctorPersonalInfoActivity> page = Robolectric.buildActivity(DoctorPersonalInfoActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        opened.add(page);
        Screens.waitShows(page.get(), header);
        return page.get();
    }

    @Test
    public void doctorIsFollowed() throws Exception {
        // Resets the server data so the follow state and count start from their seeded values, and
        // the later 1人关注 check counts only this test's follow.
        StubServers.reset();
        TestLoop.logIn("13800000002", "123456");
        DoctorPersonalInfoActivity page = openPage("1", "王医生 主任医师");
        Screens.waitShows(page, "＋ 关注");
        Screens.tap(page.findViewById(R.id.presonal_tv_follow));
        Screens.waitShows(page, "已关注");

        // A second page instance loads fresh from the server, so the follow state and count it
        // shows come from what the server kept, not from the first page's views.
        DoctorPersonalInfoActivity again = openPage("1", "王医生 主任医师");
        Screens.waitShows(again, "已关注");
        Screens.waitShows(again, "1人关注");
        for (String listed : new String[]{"高血压微课", "心电图入门", "高血压用药讨论"}) {
            Screens.waitShows(again, listed);
        }
        // the floating bar's 问答 brings its section just under the bar, or as near as the page's end lets it
        Screens.tap(again.findViewById(R.id.presonal_tv_qa_title));
        View bar = again.findViewById(R.id.presonal_ll_item);
        int[] barAt = new int[2];
        int[] sectionAt = new int[2];
        bar.getLocationInWindow(barAt);
        again.tabItemViews[2].getLocationInWindow(sectionAt);
        // Example: with the bar's top at 100 and its height 48, the section must start at 148
        // exactly, or lower only when the scroll view can no longer scroll down.
        assertTrue(sectionAt[1] >= barAt[1] + bar.getHeight());
        assertTrue(sectionAt[1] == barAt[1] + bar.getHeight() || !again.findViewById(R.id.scrollview).canScrollVertically(1));
        // the floating bar's 圈子 marks its section
        Screens.tap(again.findViewById(R.id.presonal_tv_circle_title));
        // Only the underlines are checked for this tab; its scroll position is not.
        assertEquals(View.GONE, again.findViewById(R.id.presonal_tv_course_title_line).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.presonal_tv_circle_title_line).getVisibility());

        // a plain user's page: no title, organisation or department
        DoctorPersonalInfoActivity plain = openPage("2", "李同学 ");
        // The expected header ends in a space and the description is a lone space: with the title,
        // organisation and department empty, only their separators are left.
        assertEquals(" ", ((TextView) plain.findViewById(R.id.presonal_tv_des)).getText().toString());
    }

    @Test
    public void aPageThatFailedToLoadIgnoresShareFollowAndAsk() throws Exception {
        // No reset here; the test relies only on id 999 being unknown to the server.
        TestLoop.logIn("13800000002", "123456");
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        DoctorPersonalInfoActivity.start(host.get(), "999", null, null);
        ActivityController<DoctorPersonalInfoActivity> page = Robolectric.buildActivity(DoctorPersonalInfoActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        opened.add(page);
        // Waits for the failed load's answer, so its toast exists before it is read.
        TestLoop.untilAnswered();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // Called with a null view, as the title bar's right icon would be. Share, follow and ask
        // are all tried on the unloaded page, and none of them may start an activity.
        page.get().onRightIconClickListener(null);
        Screens.tap(page.get().findViewById(R.id.presonal_tv_follow));
        Screens.tap(page.get().findViewById(R.id.presonal_tv_commitAnswer));
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }
}
