/*
 * Covers live notices. The detail screen reserves live 61 and then offers entry to the room. The
 * list screens show seeded lives with their reservation counts, and the "my live" mode shows only
 * the one the user signed up for through LiveApi.joinLive. shows() advances the clock so the
 * lists' pull-to-refresh load runs.
 */
package com.cyvoto.live.ui.main.live_poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvoto.live.R;
import com.cyvoto.live.Screens;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.ui.circle.join.CircleJoinIndexActivity;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.stub.server.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A live notice from the stand-in opens in its detail screen and is reserved there. */
@RunWith(RobolectricTestRunner.class)
public class LiveNoticeTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void aLiveNoticeOpensAndIsReserved() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePosterDetailActivity.class).putExtra("PARAM_ID", "61");
        LivePosterDetailActivity detail = Robolectric.buildActivity(LivePosterDetailActivity.class, intent).setup().get();
        // Waits until the reserve text appears before tapping it.
        TestLoop.untilShown(detail.getWindow().getDecorView(), "马上预约");
        Screens.tap(detail.findViewById(R.id.poster_detail_tv_enterlive));
        TestLoop.until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // After reserving, the same button stays visible, and its text changes to the enter-room
        // wording.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.poster_detail_tv_enterlive).getVisibility());
        TestLoop.untilShown(detail.getWindow().getDecorView(), "进入直播间");
        // the header's link opens the live's circle, at its join page for a user not in it
        Screens.tap(detail.findViewById(R.id.header_poster_tv_circle));
        assertEquals(CircleJoinIndexActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListShowsSeededLivesMineHoldsTheReservedOneAndARowOpensItsDetail() throws Exception {
        Answer.startServer();
        TestLoop.logIn("13800000002", "123456");
        Answer<Object> joined = new Answer<Object>() {};
        new LiveApi().joinLive("61", joined);
        joined.await();
        // The list's first load only runs as the clock advances, which shows() takes care of.
        ActivityController<LivePosterListActivity> all = Robolectric.buildActivity(LivePosterListActivity.class).setup();
        shows(all.get(), "心血管交流圈");
        shows(all.get(), "1人预约");
        shows(all.get(), "0人预约");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), LivePosterListActivity.class)
                .putExtra("ENTYPE", LivePosterListActivity.TYPE_MY_LIVE);
        ActivityController<LivePosterListActivity> my = Robolectric.buildActivity(LivePosterListActivity.class, mine).setup();
        shows(my.get(), "1人预约");
        // The "my live" list must leave out the live the user did not sign up for.
        assertFalse(Screens.shows(my.get().getWindow().getDecorView(), "0人预约"));

        View row = Screens.findText(my.get().getWindow().getDecorView(), "1人预约");
        // Climbs from the text view to the row that is a direct child of the RecyclerView, so the
        // tap lands on the row's own click listener.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Intent opened = shadowOf(my.get()).getNextStartedActivity();
        assertEquals(LivePosterDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("61", opened.getStringExtra("PARAM_ID"));
        // Both screens are destroyed before startServer runs again at the end.
        my.pause().stop().destroy();
        all.pause().stop().destroy();
        Answer.startServer();
    }

    /** Lets the list's pull-to-refresh run its first load (clock advancing) and lays the rows out. */
    private static void shows(android.app.Activity activity, String text) throws InterruptedException {
        // Each poll advances the clock 20 ms so the delayed refresh can fire, then lays out the
        // screen before searching for the text.
        TestLoop.until(() -> {
            TestLoop.advance(20);
            return Screens.shows(Screens.laidOut(activity), text);
        });
    }
}
