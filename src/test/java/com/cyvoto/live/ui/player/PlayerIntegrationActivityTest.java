/*
 * Runs course 44 in the player through the shared base. A bought course walks its two periods with
 * next and previous, fast-forwards, changes speed and picks a chapter. The GENSEE_VOD type goes
 * through the VOD engine. An unbought course with a trial time stops at the trial end and offers
 * purchase. A recreated activity redraws its title. pickRow is the shared way to choose a row in
 * the bottom sheet that the speed and chapter buttons open.
 */
package com.cyvoto.live.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.live.Screens;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.engine.VodPlayer;
import com.cyvoto.stub.server.StubServers;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Course 44 (periods 54, 55) in the course player: bought, as a Gensee recording (period 54 is recording rec-1001 of the stand-in), and on trial. */
@RunWith(RobolectricTestRunner.class)
public class PlayerIntegrationActivityTest extends PlayerTestBase {
    /**
     * The sheet is a DialogFragment tagged "sample", a child of the fragment in player_ly_menu.
     * Its list is measured and laid out by hand so getChildAt(row) returns a real row. The 1100 ms
     * advance after the tap matches click's wait.
     */
    private static void pickRow(PlayerIntegrationActivity activity, int row) {
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player_ly_menu)
                .getChildFragmentManager().findFragmentByTag("sample");
        RecyclerView list = (RecyclerView) sheet.getDialog().findViewById(R.id.fragment_player_speed_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Screens.tap(list.getChildAt(row));
        TestLoop.advance(1100);
    }

    @Test
    public void aBoughtCoursePlaysWalksItsCatalogueAndAppliesSpeedSeekAndChapter() throws Exception {
        // An order is created and marked paid on the stub server before the player opens, so the
        // course counts as bought.
        Answer<JsonObject> order = new Answer<JsonObject>() {};
        new OrderApi().createOrder("44", "COURSE", (JsonCallback) order);
        StubServers.markPaid(order.await().data.get("orderId").getAsString());
        PlayerIntegrationActivity activity = open(-1);
        View root = activity.getWindow().getDecorView();
        assertEquals("退热药试听", text(root, R.id.fragment_media_player_title_top).getText().toString());
        // 2500 silent frames at 36 ms each make 90 000 ms, shown as 00:01:30.
        assertEquals("00:01:30", text(root, R.id.activity_integration_tv_time).getText().toString());
        assertEquals("1/2", text(root, R.id.player_control_tv_chapter).getText().toString());

        click(root, R.id.player_control_img_next);
        playing("55");
        assertEquals("剂量计算", text(root, R.id.fragment_media_player_title_top).getText().toString());
        assertEquals("2/2", text(root, R.id.player_control_tv_chapter).getText().toString());
        Thread.sleep(1000);
        click(root, R.id.player_control_img_next);
        // Next on the last period does not move; it only raises this toast.
        assertEquals("已经是最后一个课程了", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        click(root, R.id.player_control_img_pre);
        playing("54");

        int before = player.getPosition();
        click(root, R.id.player_control_img_img_fastward);
        TestLoop.advance(500);
        // Position must have gained at least 15 000 ms across the fast-forward tap and the 500 ms
        // advanced.
        assertTrue(player.getPosition() - before >= 15000);

        click(root, R.id.player_control_tv_fast);
        pickRow(activity, 2);
        // Picking row 2 of the speed list stores 2 as the current speed index.
        assertEquals(2, AppConfig.getInstance().getCurrentSpeedIndex());
        before = player.getPosition();
        TestLoop.advance(2000);
        // Example: at index 2, advancing 2000 ms must move playback by 3000 ms, give or take 200,
        // which is 1.5 times normal speed.
        assertEquals(3000, player.getPosition() - before, 200);

        click(root, R.id.player_control_tv_chapter);
        // Row 1 of the chapter list is the second period, 55.
        pickRow(activity, 1);
        playing("55");
        assertEquals("剂量计算", text(root, R.id.fragment_media_player_title_top).getText().toString());
    }

    @Test
    public void aGenseeRecordingPlaysThroughTheVodEngine() throws Exception {
        type = "GENSEE_VOD";
        View root = open(-1).getWindow().getDecorView();
        assertTrue(PlayManager.getInstance().getPlayer() instanceof VodPlayer);
        // 00:03:00 differs from the 00:01:30 of the stored mp3 files, so this duration does not
        // come from them.
        assertEquals("00:03:00", text(root, R.id.activity_integration_tv_time).getText().toString());
        TestLoop.advance(5000);
        // After 5000 ms advanced, the elapsed time reads five seconds.
        assertEquals("00:00:05", text(root, R.id.activity_integration_tv_stime).getText().toString());
    }

    @Test
    public void anUnboughtCourseStopsAtTheTrialEndWithTheBuyPrompt() throws Exception {
        // Both periods get a trial time of 1, which the last assert reads back from the current
        // section; 61 000 ms is advanced to pass the trial end.
        open(1);
        TestLoop.advance(61000);
        assertEquals(PlayState.STATE_STOP, player.getState());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("你的试看时间到了，观看更多请购买", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        Screens.tap(prompt.findViewById(R.id.btn_positive));
        // Tapping buy ends in the WeChat-not-installed toast, so the purchase path is reached
        // without a real payment.
        TestLoop.until(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppConfig.getInstance().getCurrentSection().trialTime);
    }

    @Test
    public void aTurnedPlayerRebuildsItsScreen() throws Exception {
        open(-1);
        // recreate destroys and rebuilds the activity as a configuration change would; the first
        // controller in the list is the one open added.
        ActivityController<?> turned = controllers.get(0).recreate();
        View root = ((PlayerIntegrationActivity) turned.get()).getWindow().getDecorView();
        assertEquals("退热药试听", text(root, R.id.fragment_media_player_title_top).getText().toString());
    }
}
