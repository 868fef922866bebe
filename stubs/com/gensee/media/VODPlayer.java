// Stand-in for the Gensee SDK's recording player: plays a recording given to VodSite on a clock
// (no media is decoded), reporting position, chapter pages, seek, pause, resume and stop.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.vod.VodSite;

public class VODPlayer extends GSOLPlayer {
    /** onError codes. */
    public static final int ERR_PLAY = 1;
    public static final int ERR_PAUSE = 2;
    public static final int ERR_RESUME = 3;
    public static final int ERR_STOP = 4;
    public static final int ERR_SEEK = 5;
    private static final int TICK = 1000;

    public interface OnVodPlayListener extends OnOLPlayListener {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnOLPlayListener listener;
    private VodSite.Vod vod;
    private boolean playing;
    private int position;
    private int pageStamp = -1;
    private float speed = 1f;
    private IVideoIndication videoView;
    private GSDocViewGx docView;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + (int) (TICK * speed), vod.duration);
            listener.onPosition(position);
            reportPage();
            if (position >= vod.duration) {
                stop();
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public void setGSVideoView(IVideoIndication view) { videoView = view; }
    public void setGSDocViewGx(GSDocViewGx view) { docView = view; }

    public void setSpeed(float speed, OnTaskRet ret) {
        this.speed = speed > 0 ? speed : 1f;
        if (ret != null) {
            ret.onTaskRet(true, 0, null);
        }
    }

    /** Plays the recording from its start; an unknown id reports ERR_PLAY. */
    public void play(String vodId, OnOLPlayListener listener, String extra, boolean cache) {
        handler.removeCallbacks(tick);
        this.listener = listener;
        vod = VodSite.getVod(vodId);
        if (vod == null) {
            listener.onError(ERR_PLAY);
            return;
        }
        position = 0;
        pageStamp = -1;
        playing = true;
        listener.onInit(0, true, vod.duration, vod.docs);
        reportPage();
        handler.postDelayed(tick, TICK);
    }

    /** Reports the chapter page reached at the current position (by its time stamp) when it changes. */
    private void reportPage() {
        int stamp = -1;
        if (vod.docs != null) {
            for (DocInfo doc : vod.docs) {
                for (PageInfo page : doc.getPages()) {
                    if (page.getTimeStamp() <= position && page.getTimeStamp() > stamp) {
                        stamp = page.getTimeStamp();
                    }
                }
            }
        }
        if (stamp != pageStamp && stamp >= 0) {
            pageStamp = stamp;
            listener.onPageSize(stamp, docView == null ? 0 : docView.getWidth(), docView == null ? 0 : docView.getHeight());
        }
    }

    public boolean pause() {
        if (!playing) {
            return false;
        }
        playing = false;
        handler.removeCallbacks(tick);
        listener.onPlayPause();
        return true;
    }

    public boolean resume() {
        if (playing || vod == null || position >= vod.duration) {
            return false;
        }
        playing = true;
        listener.onPlayResume();
        handler.postDelayed(tick, TICK);
        return true;
    }

    public boolean seekTo(int pos) {
        if (vod == null) {
            return false;
        }
        position = Math.max(0, Math.min(pos, vod.duration));
        listener.onSeek(position);
        reportPage();
        return true;
    }

    public boolean stop() {
        if (vod == null) {
            return false;
        }
        handler.removeCallbacks(tick);
        playing = false;
        position = 0;
        listener.onPlayStop();
        return true;
    }

    public void release() {
        handler.removeCallbacks(tick);
        playing = false;
        vod = null;
    }
}
