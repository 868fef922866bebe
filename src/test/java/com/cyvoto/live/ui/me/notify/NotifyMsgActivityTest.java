/*
 * Runs NotifyMsgActivity under Robolectric after logging in a test user, with the stub servers
 * started once for the whole class. One test checks that opening the screen writes the stored
 * unread answer count back to zero and that tapping the first row starts LivePosterDetailActivity.
 * The other scrolls to the end of the list to load the next page, then waits for the end-of-list
 * text.
 */
package com.cyvoto.live.ui.me.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cyvoto.live.Screens;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.stub.server.StubServers;
import com.orhanobut.hawk.Hawk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's notifications from the stand-in; opening them clears the unread count, a tap routes the message's banner, the list pages. */
@RunWith(RobolectricTestRunner.class)
public class NotifyMsgActivityTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void aNotificationRoutesToItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestLoop.logIn("13800000002", "123456");
        // Seeds a nonzero count, so the assertion after setup can only pass if the activity itself
        // wrote zero through Hawk.
        Hawk.put("sys_notify_count_answer", 3);
        NotifyMsgActivity notify = Robolectric.buildActivity(NotifyMsgActivity.class).setup().get();
        assertEquals(0, (int) Hawk.get("sys_notify_count_answer", 0));
        TestLoop.untilShown(notify.mRecyclerview, "欢迎使用");
        Screens.tap(notify.mRecyclerview.getChildAt(0));
        assertEquals(LivePosterDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTwelveMessagesArePagedIn() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        NotifyMsgActivity notify = Robolectric.buildActivity(NotifyMsgActivity.class).setup().get();
        TestLoop.untilShown(notify.mRecyclerview, "欢迎使用");
        // Scrolling to the last row asks for the next page, and the wait below ends only once the
        // adapter holds 13 items.
        notify.mRecyclerview.scrollToPosition(notify.mRecyclerview.getAdapter().getItemCount() - 1);
        TestLoop.until(() -> notify.mRecyclerview.getAdapter().getItemCount() == 13);
        // Brings position 12, the last of those 13 items, into view so that untilShown can find
        // the no-more text among the laid-out rows.
        notify.mRecyclerview.scrollToPosition(12);
        TestLoop.untilShown(notify.mRecyclerview, "没有更多了");
    }
}
