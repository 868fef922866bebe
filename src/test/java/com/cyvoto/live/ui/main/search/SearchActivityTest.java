package com.cyvoto.live.ui.main.search;

import android.view.inputmethod.EditorInfo;

import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.TestLoop;
import com.cyvoto.stub.server.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The global search finds the stand-in's course and live, grouped by kind. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    private static void search(SearchActivity screen, String key) {
        screen.mSv.mEdInput.setText(key);
        screen.mSv.mEdInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchFindsACourseAndALive() throws Exception {
        Answer.startServer();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "儿科");
        TestLoop.untilShown(screen.mLyContent, "儿科用药精讲");
        search(screen, "心衰");
        // A live row shows its circle and its reservations (not its title).
        TestLoop.untilShown(screen.mLyContent, "人预约");
    }
}
