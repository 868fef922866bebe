/*
 * Drives VodPlayActivity against VodSite, which holds a recording "rec-t1" of 10000 ms with one
 * document whose two pages sit at 0 and 5000 ms. The first test advances Robolectric's main-looper
 * clock and reads the time label, the seek bar and the chapter list as playback moves. It covers
 * the chapter highlight, seeking by chapter tap and by seek bar, pause and resume, and the end of
 * playback. The second test covers a name that VodSite does not know and an Intent with no name at
 * all.
 */
package com.cyvoto.live.ui.vod;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvoto.live.Screens;
import com.cyvoto.live.R;
import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.gensee.vod.VodSite;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VodPlayActivityTest {

    @Test
    public void recordingPlaysSeeksAndShowsItsChapters() {
        // Registers the recording the activity opens through "play_param". The 10000 length gives
        // the "00:00:10" total, and each PageInfo becomes one chapter row at its time stamp.
        VodSite.addVod("rec-t1", "", 10000, Arrays.asList(new DocInfo(1, "讲义", 1,
                Arrays.asList(new PageInfo(0, "封面"), new PageInfo(5000, "讨论")))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayActivity.class)
                .putExtra("play_param", "rec-t1").putExtra("play_title", "回放");
        VodPlayActivity activity = Robolectric.buildActivity(VodPlayActivity.class, intent).setup().get();
        // Runs the main-looper tasks posted during setup, so the labels and the list are filled
        // before they are read.
        shadowOf(getMainLooper()).idle();
        TextView now = activity.findViewById(R.id.palynowtime);
        SeekBar seekBar = activity.findViewById(R.id.seekbarpalyviedo);
        ListView chapters = activity.findViewById(R.id.doc_lv);
        assertEquals("00:00:10", ((TextView) activity.findViewById(R.id.palyalltime)).getText().toString());
        assertEquals(2, chapters.getAdapter().getCount());
        assertEquals("讨论", ((TextView) chapters.getAdapter().getView(1, null, chapters)
                .findViewById(R.id.chapter_title)).getText().toString());

        Screens.tap(activity.findViewById(R.id.doc_list_btn));
        assertEquals(View.VISIBLE, chapters.getVisibility());

        // Moves the main-looper clock 6000 ms. The label then reads 00:00:06 and the seek bar
        // shows 6000, so progress is in milliseconds. Since 6000 is past the 5000 ms stamp, the
        // second chapter is the one marked with live_common_bg_green.
        ShadowLooper.idleMainLooper(6000, MILLISECONDS);
        assertEquals("00:00:06", now.getText().toString());
        assertEquals(6000, seekBar.getProgress());
        // A fresh row view for position 1 is built so that its background reflects the chapter
        // that is current now.
        View second = chapters.getAdapter().getView(1, null, chapters);
        assertEquals(activity.getResources().getColor(R.color.live_common_bg_green),
                ((ColorDrawable) second.findViewById(R.id.chapter_ly).getBackground()).getColor());

        // a tap on the first chapter seeks to its time stamp
        chapters.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals("00:00:00", now.getText().toString());

        // setProgress alone does not seek, so onStopTrackingTouch is called by hand, as releasing
        // the thumb would. A progress of 8000 then reads back as 00:00:08.
        seekBar.setProgress(8000);
        activity.onStopTrackingTouch(seekBar);
        shadowOf(getMainLooper()).idle();
        assertEquals("00:00:08", now.getText().toString());

        // The first tap pauses playback: 3000 ms later the label still reads 00:00:08.
        Screens.tap(activity.findViewById(R.id.pauseresumeplay));
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertEquals("00:00:08", now.getText().toString());

        // The second tap resumes. 8000 plus 3000 passes the 10000 ms end, so the "播放完成" toast
        // shows and the seek bar returns to 0.
        Screens.tap(activity.findViewById(R.id.pauseresumeplay));
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void unknownRecordingFailsToPlay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayActivity.class)
                .putExtra("play_param", "no-such-record");
        // play_param names no recording registered on VodSite, and that ends in the "播放失败" toast.
        Robolectric.buildActivity(VodPlayActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());

        // with no recording named at all, no player is made and its controls do nothing
        VodPlayActivity activity = Robolectric.buildActivity(VodPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VodPlayActivity.class)).setup().get();
        assertEquals("路径不对", ShadowToast.getTextOfLatestToast());
        // These taps have no asserts; the test passes as long as none of them throws when there is
        // no player.
        Screens.tap(activity.findViewById(R.id.pauseresumeplay));
        Screens.tap(activity.findViewById(R.id.stopveidoplay));
        Screens.tap(activity.findViewById(R.id.replayvedioplay));
    }
}
