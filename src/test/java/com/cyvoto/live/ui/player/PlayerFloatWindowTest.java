/*
 * Checks how the player hands off to a floating window. With the overlay permission granted and
 * MainActivity already running, pressing back finishes the player while playback continues in a
 * window added through the WindowManager. The last view held by the shadow WindowManager is taken
 * as that window. Clicking it must restart the player at the same period, and its close button
 * must hide the window and stop playback. Setup and teardown come from PlayerTestBase.
 */
package com.cyvoto.live.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.cyvoto.live.MainActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.play.FloatPlayerWindow;
import com.cyvoto.live.ui.player.control.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Leaving the player with the overlay permission: the floating window, MainActivity's click back and close. */
@RunWith(RobolectricTestRunner.class)
public class PlayerFloatWindowTest extends PlayerTestBase {

    @Test
    public void leavingShowsTheFloatingWindowWhichReopensThePlayer() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // MainActivity goes into the base class's controllers, so tearDown destroys it too.
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        PlayerIntegrationActivity activity = open(-1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(FloatPlayerWindow.isShowing());
        assertEquals(PlayState.STATE_PLAY, player.getState());

        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The floating window is the most recently added view, so it is read from the end of the
        // list.
        View window = views.get(views.size() - 1);
        // Clearing earlier starts means the next started activity read below can only come from
        // the window click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        window.performClick();
        Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerIntegrationActivity.class.getName(), reopen.getComponent().getClassName());
        // 54 is the period that open(-1) started at, so the reopen returns to the same period.
        assertEquals("54", reopen.getStringExtra("PLAY_SECTION_ID"));

        window.findViewById(R.id.float_player_close).performClick();
        assertFalse(FloatPlayerWindow.isShowing());
        assertNotEquals(PlayState.STATE_PLAY, player.getState());
    }
}
