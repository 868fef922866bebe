/*
 * Exercises BaseActivity's shared setup through two of its subclasses, run on a plain Application.
 * AboutActivity must have its bound version view filled and its title bar showing the about title,
 * and clicking the bar's first child must finish it. FeedBackActivity must receive the right title
 * button's click, which, with no input entered, only toasts its prompt.
 */
package com.cyvoto.live.ui.me.setting.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * BaseActivity binds the subclass's @BindView fields, runs its initView, shows its title and
 * hands the title bar's clicks to the subclass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityBindingTest {

    @Test
    public void bindsViewsShowsTitleAndBackFinishes() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(activity.mTvVersion.getText().length() > 0);
        CustomToolbar titleBar = activity.getTitleBar();
        assertEquals(activity.getString(R.string.setting_about), titleBar.getMainTitle().getText().toString());
        // Relies on the back control being the toolbar's first child.
        titleBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightTitleButtonReachesSubclass() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.getTitleBar().getRightBtn().performClick();
        assertEquals("请输入你的宝贵意见", ShadowToast.getTextOfLatestToast());
    }
}
