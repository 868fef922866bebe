/*
 * Shows one voice chat message as a play button with a progress label and drives playback through
 * the shared IjkPlayer singleton. Every instance registers the same static listener on that
 * player. The static fields record the current message, the view showing it, and a
 * message-id-to-view map that setValue and the attach and detach callbacks keep up to date. Clicks
 * start, pause or resume playback. The player's state and position callbacks then reach only the
 * current view, and only while it still shows the current message, because list items can be
 * rebound to other messages.
 */
package com.cyvoto.live.widget.note;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.widget.CustomProgressTextView;
import com.cyvoto.live.R;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.model.vod.VodParams;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.control.PlayerListener;
import com.cyvoto.live.ui.player.engine.IjkPlayer;

import java.util.HashMap;
import java.util.Map;

public class IMVoiceView extends LinearLayout implements View.OnClickListener {

    Context mContext;
    IjkPlayer mPlayer;

    OnPlayListener mListener;

    MCMessage mMessage;

    @BindView(R.id.re_edit_iv_voice)
    ImageView mIvVoice;

    @BindView(R.id.re_edit_tv_voice)
    public CustomProgressTextView mTvVoice;

    @BindView(R.id.re_edit_tv_txt)
    public TextView mTvTxt;

    @BindView(R.id.re_edit_pb)
    public ProgressBar mPb;

    public IMVoiceView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Receives player callbacks; it is cleared on detach and set again by a click, setValue,
     * onPlayRequested or reattachment.
     */
    static IMVoiceView sCurrentView;
    /**
     * Id of the message being played; it outlives the views and is what isCurrent compares
     * against.
     */
    static String sCurrentMsgId;


    /**
     * Maps a message id to the view showing it, so a player callback naming a message can find its
     * view.
     */
    static Map<String, IMVoiceView> sViewsByMsgId = new HashMap<>();
    /**
     * A single listener is shared by all views, so each initView that registers it leaves the
     * player with the same object.
     */
    static PlayerListener sPlayerListener = new PlayerListener() {
        @Override
        public void onStateChanged(PlayState state) {
            if (sCurrentView != null && sCurrentView.isCurrent()) {
                sCurrentView.setPlayState(state);
              
            }
        }

        @Override
        public void onVodReady(VodParams params, String msgId) {
        }

        @Override
        public void onPlayRequested(CourseSubSectionInfo sub) {
            String msgId = IjkPlayer.getInstance().getMsgId();
            if (msgId != null) {
                sCurrentMsgId = msgId;
                sCurrentView = sViewsByMsgId.get(sCurrentMsgId);
                // If nothing is stored under the player's id, the views are scanned by their own
                // message id, and a match is cached under that id.
                if (sCurrentView == null)
                    for (String k : sViewsByMsgId.keySet()) {
                        IMVoiceView v = sViewsByMsgId.get(k);
                        if (v.mMessage.getMsgId().equals(msgId)) {
                            sCurrentView = v;
                            sViewsByMsgId.put(sCurrentMsgId, sCurrentView);
                            break;
                        }
                    }
                if (sCurrentView != null && sCurrentView.mListener != null)
                    sCurrentView.mListener.onPlay();
            }
        }

        @Override
        public boolean canPlay(CourseSubSectionInfo sub) {
            return false;
        }

        @Override
        public void onPositionChanged(int ms) {
            if (sCurrentView != null && sCurrentView.isCurrent()) {
                sCurrentView.setProgress(ms);
              
            }
        }

        @Override
        public void onSpeedChanged(int speed) {

        }
    };

    public IMVoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_im_voice_item, this);
        ButterKnife.bind(this);
        mTvVoice.setBGColor(Color.rgb(50, 208, 146));
        mTvVoice.setOnClickListener(this);

        mPlayer = IjkPlayer.getInstance();
        mPlayer.setListener(sPlayerListener);
    }

    public void setValue(MCMessage val) {
        mMessage = val;

        int secs = mMessage.getDuration();
        // Under a minute the label shows bare seconds, so 45 gives 45”; otherwise it shows minutes
        // and padded seconds, so 75 gives 1:15”.
        if (secs < 60)
            mTvTxt.setText(secs + "”");
        else
            mTvTxt.setText(String.format("%d:%02d”", secs / 60, secs % 60));
        // A recycled view drops the entry of the message it showed before.
        sViewsByMsgId.values().remove(this);
        sViewsByMsgId.put(val.getMsgId(), this);
        // If the player already holds this message, the view takes over its state and position and
        // becomes current; otherwise it shows the idle state with no progress.
        if (mPlayer.isCurrentMsg(val.getMsgId())) {
            setPlayState(mPlayer.getState());
            setProgress(mPlayer.getPosition());
            sCurrentView = this;
            sCurrentMsgId = mMessage.getMsgId();
        } else {
            mTvVoice.setProgress(0);
            setPlayState(PlayState.STATE_PREPARE);
        }
    }

    private boolean isCurrent() {
        return sCurrentMsgId != null && sCurrentMsgId.equals(mMessage.getMsgId());
    }

    /**
     * Position is in milliseconds and duration in seconds, so position / 10 / duration is a
     * percentage: 15000 ms of a 30 s message gives 1500 / 30 = 50. Integer division rounds down,
     * and a zero duration leaves 0.
     */
    public void setProgress(int position) {
        int duration = mMessage.getDuration();
        int percent = 0;
        if (duration != 0)
            percent = position / 10 / duration;
        mTvVoice.setProgress(percent);
    }

    public void setPlayState(PlayState state) {
        // The progress bar is hidden first and shown again only while buffering; the last branch
        // covers STATE_PREPARE and every other state.
        mPb.setVisibility(GONE);
        if (state == PlayState.STATE_PLAY) {
            mIvVoice.setImageResource(R.mipmap.icon_wkztyy);
            mTvVoice.setText("正在播放");
        } else if (state == PlayState.STATE_PAUSE) {
            mIvVoice.setImageResource(R.mipmap.icon_wkbfyy);
            mTvVoice.setText("已暂停");
        } else if (state == PlayState.STATE_PREPAREING) {
            mIvVoice.setImageDrawable(null);
            mTvVoice.setText("正在缓冲");
            mTvVoice.setProgress(0);
            mPb.setVisibility(VISIBLE);
        } else {
            mIvVoice.setImageResource(R.mipmap.icon_wkbfyy);
            mTvVoice.setText("点击播放");
            mTvVoice.setProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        // For the current message a click pauses playback or resumes it. Any other case, including
        // the current message in another state, notifies the listener, asks the player to play
        // this message and marks this view current.
        if (mPlayer.isCurrentMsg(mMessage.getMsgId())) {
            if (mPlayer.getState() == PlayState.STATE_PLAY) {
                mPlayer.pause();
                return;
            } else if (mPlayer.getState() == PlayState.STATE_PAUSE) {
                mPlayer.start3();
                return;
            }
        }
        if (mListener != null)
            mListener.onPlay();
        mPlayer.playMessage(mMessage);
        sCurrentView = this;
        sCurrentMsgId = mMessage.getMsgId();
        // The label then reflects the state playMessage left the player in.
        setPlayState(mPlayer.getState());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the first key mapping to this view is removed; breaking right after remove also
        // stops iteration over a key set that has just changed.
        for (String k : sViewsByMsgId.keySet()) {
            if (sViewsByMsgId.get(k) == this) {
                sViewsByMsgId.remove(k);
                break;
            }
        }
        // A detached view is not kept as the current one; it becomes current again when it is back
        // on screen still showing the current message.
        if (sCurrentView == this) {
            sCurrentView = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mMessage is checked first because isCurrent reads its id, and a view can be attached
        // before setValue.
        if (mMessage != null && isCurrent()) {
            sCurrentView = this;
        }
    }

    public OnPlayListener getListener() {
        return mListener;
    }

    public void setListener(OnPlayListener listener) {
        mListener = listener;
    }

    public interface OnPlayListener {
        void onPlay();
    }
}
