/*
 * Tests MainSearchActivity by posting PopupItem events on the default EventBus, as the category
 * popup would, and then reading the activity's tabFragments, currentTab, category label and
 * history tags directly. Each test builds its own activity and destroys it at the end.
 */
package com.cyvoto.live.ui.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.cyvoto.live.R;
import com.cyvoto.live.Screens;
import com.cyvoto.live.widget.popup.PopupItem;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The tabbed search: the live tab shows at start, and each popup item picks its tab (课程 has none); 清空 clears the
 * keyword history.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest {

    /**
     * The item is tagged with MainSearchActivity's simple name as its page. Idling the main looper
     * afterwards runs everything the post queued, so the tab switch is finished before the caller
     * asserts.
     */
    private static void pick(String name, int itemType) {
        PopupItem item = new PopupItem(name, 0, 0, itemType);
        item.setPageName(MainSearchActivity.class.getSimpleName());
        EventBus.getDefault().post(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void popupItemsPickTheirTabs() {
        ActivityController<MainSearchActivity> controller = Robolectric.buildActivity(MainSearchActivity.class).setup();
        MainSearchActivity search = controller.get();
        // At start, fragment 1 is shown and fragment 0 is hidden, so the visible tab is not the
        // first in the list.
        assertFalse(search.tabFragments.get(1).isHidden());
        assertTrue(search.tabFragments.get(0).isHidden());

        // Item type 2 leaves currentTab at 1 and type 4 moves it to 3. In both cases the tab index
        // is one less than the item type.
        pick("课程", 2);
        assertEquals(1, search.currentTab);

        pick("问答", 4);
        assertEquals(3, search.currentTab);
        assertEquals("问答", search.mTvCategory.getText().toString());
        assertFalse(search.tabFragments.get(3).isHidden());
        assertTrue(search.tabFragments.get(1).isHidden());
        controller.destroy();
    }

    @Test
    public void clearTextEmptiesTheHistory() {
        ActivityController<MainSearchActivity> controller = Robolectric.buildActivity(MainSearchActivity.class).setup();
        MainSearchActivity search = controller.get();
        // Two searches are sent: one with a keyword and one with an empty box. Only one tag
        // results, so the empty search adds no history entry.
        search.mSv.mEdInput.setText("心内科");
        search.mSv.mEdInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.mSv.mEdInput.setText("");
        search.mSv.mEdInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, search.mFlTag.getChildCount());

        // Clearing removes the tags from the layout and also removes the stored record under
        // RECORD_KEY, so the history does not come back the next time the screen opens.
        Screens.tap(search.findViewById(R.id.mainsearch_tv_clear));
        assertEquals(0, search.mFlTag.getChildCount());
        assertFalse(Hawk.contains(MainSearchActivity.RECORD_KEY));
        controller.destroy();
    }
}
