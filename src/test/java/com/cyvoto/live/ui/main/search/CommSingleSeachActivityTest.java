/*
 * Runs a keyword search in SearchActivity, taps the first section's "more" link, then builds
 * CommSingleSeachActivity from the intent that tap recorded and scrolls it to check paging.
 * StubServers start once per class and Answer.startServer runs before any activity is built, so
 * every request the screens send has a server to reach.
 */
package com.cyvoto.live.ui.main.search;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.Screens;
import com.cyvoto.stub.server.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A section's "more" opens the one-type search, which lists that type a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class CommSingleSeachActivityTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void moreListsOneTypeAndLoadsTheNextPage() throws Exception {
        Answer.startServer();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        search.get().mSv.mEdInput.setText("直播");
        search.get().mSv.mEdInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The section heading has to be on screen first, because before the results arrive
        // findViewById finds no "more" view to tap.
        TestLoop.untilShown(search.get().mLyContent, "名医开讲");
        Screens.tap(search.get().mLyContent.findViewById(R.id.main_head_tv_more));
        // getNextStartedActivity hands over the intent the tap started, so the single-type screen
        // gets the same extras the app would pass it.
        ActivityController<CommSingleSeachActivity> single = Robolectric.buildActivity(CommSingleSeachActivity.class,
                shadowOf(search.get()).getNextStartedActivity()).setup();
        View content = single.get().mLyContent;
        RecyclerView list = content.findViewById(R.id.common_recyclerview);
        // The first page (10 of the 11 seeded lives) and a loading footer; at the footer the next page comes.
        TestLoop.advance(200);
        // A count of 11 means 10 rows plus the loading footer.
        TestLoop.until(() -> list.getAdapter().getItemCount() == 11);
        // Position 10 is the footer, the last of the 11 items. Reaching it loads the second page,
        // and the count becomes 12: 11 rows plus the end footer.
        list.scrollToPosition(10);
        TestLoop.advance(100);
        TestLoop.until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // "没有更多了" ("no more") shows once the last page has loaded.
        TestLoop.untilShown(content, "没有更多了");
        single.pause().stop().destroy();
        search.pause().stop().destroy();
    }
}
