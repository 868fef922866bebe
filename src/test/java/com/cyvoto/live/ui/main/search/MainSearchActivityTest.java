package com.cyvoto.live.ui.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvoto.live.widget.popup.PopupItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tabbed search: the live tab shows at start, and each popup item picks its tab (课程 has none). */
@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest {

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
        assertFalse(search.tabFragments.get(1).isHidden());
        assertTrue(search.tabFragments.get(0).isHidden());

        pick("课程", 2);
        assertEquals(1, search.currentTab);

        pick("问答", 4);
        assertEquals(3, search.currentTab);
        assertEquals("问答", search.mTvCategory.getText().toString());
        assertFalse(search.tabFragments.get(3).isHidden());
        assertTrue(search.tabFragments.get(1).isHidden());
        controller.destroy();
    }
}
