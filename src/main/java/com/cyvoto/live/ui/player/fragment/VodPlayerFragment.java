/*
 * Plays a recorded course through the shared VodPlayer controller and shows its video, document
 * pages and poster images. Setting the sub-section decides which layouts are shown. Setting the
 * VOD params registers this fragment as the player's listener, loads the params and attaches the
 * views. Player callbacks either go on to the base class handler as state, position and speed, or
 * become messages on messageHandler that show or hide the loading bar and show error toasts. Views
 * are attached in onStart and detached in onStop; onDestroy removes the listener and pending
 * messages.
 */
package com.cyvoto.live.ui.player.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.engine.VodPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.media.GSOLPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.IGSDocView;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.List;

@SuppressLint("ValidFragment")
public class VodPlayerFragment extends BasePlayerFragment implements
        OnDocViewEventListener, GSOLPlayer.OnOLPlayListener {

    private static final String TAG = "VodPlayerFragment";


    /**
     * Message ids for messageHandler. Only 1, 2, 3, 8 and 12 are handled; any other id falls
     * through the default branch and is dropped.
     */
    interface MessageCode {
        int MSG_INIT = 1;
        int MSG_STOP = 2;
        int MSG_POSITION = 3;
        int MSG_VIDEO_SIZE = 4;
        int MSG_PAGE = 5;
        int MSG_SEEK = 6;
        int MSG_AUDIO_LEVEL = 7;
        int MSG_ERROR = 8;
        int MSG_PAUSE = 9;
        int MSG_RESUME = 10;
        int CODE_ELEVEN = 11;
        int MSG_CACHING = 12;
    }

    /**
     * Uses the creating thread's looper, so toasts and visibility changes caused by player
     * callbacks run on that thread.
     */
    @SuppressLint("HandlerLeak")
    protected Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MSG_ERROR:
                    // error code reported by the player
                    switch ((Integer) msg.obj) {

                        // Only this code and 12 show a toast; any other code is ignored.
                        case 1:
                            Toast.makeText(getActivity()
                                    .getApplicationContext(), "播放失败",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 12:
                            Toast.makeText(getActivity()
                                    .getApplicationContext(), "播放异常",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                case MessageCode.MSG_POSITION:
                    if (mBarLoading.getVisibility() == View.VISIBLE) {
                        mBarLoading.setVisibility(View.GONE);
                    }
                    break;
                case MessageCode.MSG_INIT:
                    mBarLoading.setVisibility(View.GONE);
                    break;
                case MessageCode.MSG_STOP:
                    mBarLoading.setVisibility(View.GONE);
                    break;
                case MessageCode.MSG_CACHING:
                    // arg1 is 1 when caching starts and 0 when it ends, as packed by onCaching.
                    mBarLoading.setVisibility(msg.arg1 != 0 ? View.VISIBLE
                            : View.GONE);
                    break;
                default:
                    break;
            }

        }

        ;
    };

    private static final int DEFAULT_STATE = 0;
    @BindView(R.id.vodplayer_videoview)
    GSVideoView mVideoview;
    @BindView(R.id.vodplayer_btn_stop)
    Button mBtnStop;
    @BindView(R.id.vodplayer_btn_replay)
    Button mBtnReplay;
    @BindView(R.id.vodplayer_doc)
    GSDocViewGx mDoc;
    @BindView(R.id.vodplayer_bar_loading)
    ProgressBar mBarLoading;
    @BindView(R.id.vodplayer_fg_img)
    SimpleDraweeView mSdFgImg;
    @BindView(R.id.vodplayer_bg_img)
    SimpleDraweeView mSdBgImg;
    @BindView(R.id.vodplayer_ly_doc)
    RelativeLayout mLyDoc;
    @BindView(R.id.vodplayer_ly_video)
    RelativeLayout mLyVideo;
    @BindView(R.id.vodplayer_ly_empty)
    LinearLayout mLyEmpty;

    /**
     * Takes no arguments; the hooks run only after setSubSectionInfo and setVodParams have been
     * called.
     */
    public static VodPlayerFragment newInstance() {
        VodPlayerFragment fragment = new VodPlayerFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vodplay, null);
        return v;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView, so both hooks have already run before these document display
        // settings are applied.
        mDoc.showFillView();
        mDoc.setBackgroundColor(getResources().getColor(
                R.color.live_common_bg_gray));
        mDoc.setOnDocViewClickedListener(this);
        mDoc.showAdaptViewWidth();
    }

    /**
     * Starts from all-visible and narrows. For a video course with a document, frontView and the
     * loading bar go into mLyVideo, mLyEmpty becomes invisible and the blurred background shows.
     * For voice without video, mLyVideo is hidden and both views go into mLyDoc instead. onlyMusic
     * is checked last, so it overrides the document branch: the doc view is hidden and mSdFgImg is
     * shown.
     */
    @Override
    void updateMediaVisibility() {
        mLyVideo.setVisibility(View.VISIBLE);
        mLyEmpty.setVisibility(View.VISIBLE);
        mDoc.setVisibility(View.VISIBLE);
        mSdFgImg.setVisibility(View.GONE);

        if (subSectionInfo.hasVideo()) {// 视频或者音频
            ViewUtils.addToParent(mLyVideo, frontView);
            ViewUtils.addToParent(mLyVideo, mBarLoading);

        } else {
            mLyVideo.setVisibility(View.GONE);
            if (subSectionInfo.hasVoice()) {
                ViewUtils.addToParent(mLyDoc, frontView);
                ViewUtils.addToParent(mLyDoc, mBarLoading);
            } else {
                // Neither video nor voice: nothing is moved, and the document layout stays shown.
                mLyDoc.setVisibility(View.VISIBLE);
            }
        }

        if (subSectionInfo.hasDoc()) {// 文档
            mLyEmpty.setVisibility(View.INVISIBLE);
            mSdBgImg.setVisibility(View.VISIBLE);
        } else {
            mDoc.setVisibility(View.GONE);
        }

        if (subSectionInfo.onlyMusic()) {// 纯音频模块
            mDoc.setVisibility(View.GONE);
            mLyEmpty.setVisibility(View.INVISIBLE);
            mSdFgImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is registered before load is called, so it is already in place for any callback
     * that load triggers. vodParams is non-null here because the base class checks it. posterUrl
     * is blurred into the background, and posterErectUrl is shown as-is in the foreground.
     */
    @Override
    void loadPlayerData() {
        sPlayerController.setOLPlayListener(this);
        sPlayerController.load(vodParams);
        sPlayerController.setViews(mVideoview, mDoc);
        loadBlurredImage(mSdBgImg, vodParams.posterUrl);
        mSdFgImg.setImageURI(vodParams.posterErectUrl);
        // The loading bar stays up only while the player is still preparing. onInit (MSG_INIT) or
        // a caching update hides it later.
        if (sPlayerController.getState() != PlayState.STATE_PREPARE) {
            mBarLoading.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onDoubleClicked(IGSDocView v) {
        if (((GSDocView) v).getShowMode() != 1) {
            v.showFillView();
        } else {
            v.showAdaptView();
        }
        return true;
    }

    @Override
    public boolean onSingleClicked(IGSDocView v) {
        return false;
    }

    /**
     * Static and shared by every instance. The views and listener set here stay with the
     * controller until onStop and onDestroy remove them.
     */
    static VodPlayer sPlayerController = VodPlayer.getInstance();


    @Override
    public boolean onEndHDirection(IGSDocView v, int count, int direction) {
        return false;
    }

    @Override
    public void onInit(int duration, boolean videoStart, int res,
                       List<DocInfo> docs) {
        // res is forwarded as the speed value to the base handler. MSG_INIT then hides the loading
        // bar.
        onSpeedChanged(res);
        messageHandler.sendMessage(messageHandler
                .obtainMessage(MessageCode.MSG_INIT));

    }

    @Override
    public void onPosition(int position) {
        // Passed on through the base class handler to playerProxy's listener.
        onPositionChanged(position);
    }

    @Override
    public void onVideoSize(int actWidth, int actHeight, int rotation) {
    }

    @Override
    public void onPlayStop() {
        // Both messages go through the same handler, so the listener gets position 0 before the
        // stop state.
        onPosition(0);//重新设置进度条
        onStateChanged(PlayState.STATE_STOP);
    }

    @Override
    public void onPlayPause() {
        onStateChanged(PlayState.STATE_PAUSE);
    }

    @Override
    public void onPlayResume() {
        onStateChanged(PlayState.STATE_PLAY);
    }

    @Override
    public void onPageSize(int width, int height, int pageNum) {
    }

    @Override
    public void onSeek(int position) {
    }

    @Override
    public void onAudioLevel(int audioLevel) {
    }

    @Override
    public void onCaching(boolean start) {
        // The boolean is packed as 1 or 0 in arg1 because Message arguments are ints.
        messageHandler.sendMessage(messageHandler.obtainMessage(MessageCode.MSG_CACHING,
                start ? 1 : 0, 0));
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onChat(List<ChatMsg> chats) {
    }

    @Override
    public void onChatCensor(String userName, String content) {
    }

    @Override
    public void onDocInfo(List<DocInfo> docInfoList) {
    }

    @Override
    public void onError(int ErrorCode) {
        // The code is sent boxed in obj, and the handler unboxes it to choose a toast.
        messageHandler.sendMessage(messageHandler.obtainMessage(MessageCode.MSG_ERROR,
                ErrorCode));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-attaches the views each time the fragment starts, paired with clearViews in onStop.
        sPlayerController.setViews(mVideoview, mDoc);
    }

    @Override
    public void onStop() {
        // Detached before super.onStop, the mirror of onStart, which attaches after super.onStart.
        sPlayerController.clearViews(mVideoview, mDoc);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared controller and removes every pending message, since a null
        // token matches them all. No toast or loading-bar change runs after destruction.
        sPlayerController.clearOLPlayListener(this);
        messageHandler.removeCallbacksAndMessages(null);
    }
}
