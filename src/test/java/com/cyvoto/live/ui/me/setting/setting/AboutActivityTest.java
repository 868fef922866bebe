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

/**
 * BaseActivity binds the subclass's @BindView fields, runs its initView and shows its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {

    @Test
    public void bindsViewsShowsTitleAndBackFinishes() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(activity.mTvVersion.getText().length() > 0);
        CustomToolbar titleBar = activity.getTitleBar();
        assertEquals(activity.getString(R.string.setting_about), titleBar.getMainTitle().getText().toString());
        titleBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
