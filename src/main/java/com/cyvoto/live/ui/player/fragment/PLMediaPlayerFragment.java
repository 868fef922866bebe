/*
 * Shows a course subsection's posters and plays its audio or video through the shared
 * IjkVideoPlayer, sizing the video area to the media and to the fullscreen state. initView creates
 * the player, attaches six listeners and runs the base setup. It then adds a PlayerDetailFragment
 * into the user-detail container and replays the last fullscreen flag. updateMediaVisibility picks
 * the video or audio layout from subSectionInfo, surfaceCreated binds the display and calls
 * start3, and the size listener fits the SurfaceView into the root view's width and a height
 * budget. Taps on the video toggle the overlay views, and onDestroy detaches the listeners, the
 * display and audio focus.
 */
package com.cyvoto.live.ui.player.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.microcourse.ChatActivity;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.engine.IjkVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PLMediaPlayerFragment extends BasePlayerFragment {

    private static final String logTag = PLMediaPlayerFragment.class.getSimpleName();
    @BindView(R.id.fragment_media_player_content)
    SimpleDraweeView mImgConver;
    @BindView(R.id.fragment_media_player_glass)
    SimpleDraweeView mImgGlass;
    @BindView(R.id.SurfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.StatInfoTextView)
    TextView mTvStatInfo;
    @BindView(R.id.bar_loading)
    ProgressBar mBarLoading;
    @BindView(R.id.fragment_media_player_audio_rl)
    RelativeLayout mLyAudio;
    @BindView(R.id.seek_layout)
    RelativeLayout mLySeek;
    @BindView(R.id.SurfaceView_fl)
    FrameLayout mLySurfaceView;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.fragment_meidia_player_ly_userdetail)
    FrameLayout mLyUserContent;
    @BindView(R.id.fragment_media_player_ly_video)
    RelativeLayout mLyVideo;
    @BindView(R.id.media_player_tv_chat)
    TextView mTvChat;

    /**
     * Box the video is fitted into. The size listener rereads both values before each fit, taking
     * the height from the root view rather than the display.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Shared player from getInstance. It can outlive this fragment, so its listeners and display
     * are cleared in onDestroy.
     */
    private IjkVideoPlayer playerEngine = IjkVideoPlayer.getInstance();
    /**
     * Remembered so initView can reapply it and the size listener can pick the height budget.
     */
    private boolean isFullScreen;
    private int layoutMode;

    public static PLMediaPlayerFragment newInstance() {
        Bundle bundle = new Bundle();
        PLMediaPlayerFragment fragment = new PLMediaPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_media_player, container, false);
    }

    @Override
    public void initView() {
        // Added before the player is created, so a surface created afterwards binds the display
        // and starts playback.
        mSurfaceView.getHolder().addCallback(surfaceCallback);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // The player is created and its listeners attached before super.initView runs.
        playerEngine.createPlayer();
        registerListeners();

        super.initView();
        // The loading bar is kept only while the player is in STATE_PREPARE; after that the info
        // listener shows and hides it.
        if (playerEngine.getState() != PlayState.STATE_PREPARE) {
            mBarLoading.setVisibility(View.GONE);
        }
        // subSectionInfo may still be null here, so posters are set only when it exists.
        if (subSectionInfo != null) {
            loadBlurredImage(mImgGlass, subSectionInfo.posterUrl);
            mImgConver.setImageURI(subSectionInfo.posterErectUrl);
        }
        // Each call adds a new PlayerDetailFragment to the user-detail container.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_meidia_player_ly_userdetail, PlayerDetailFragment.newInstance()).commit();

        // Runs once more now that mLyVideo is bound, so the early return in onFullscreenChanged no
        // longer applies.
        onFullscreenChanged(isFullScreen);
    }

    @Override
    void updateMediaVisibility() {
        // With no subSectionInfo the layout is left unchanged.
        if (subSectionInfo != null) {

            //如果是视频，就显示视频，如果是音频就显示音频
            if (subSectionInfo.hasVideo()) {
                // Video shows the surface and user details and hides the audio panel; playback
                // starts later, in surfaceCreated.
                mLyAudio.setVisibility(View.GONE);
                mLySurfaceView.setVisibility(View.VISIBLE);
                mLyUserContent.setVisibility(View.VISIBLE);
                ViewUtils.addToParent(mLySeek, frontView);
            } else {
                // Audio shows only the audio panel and hosts frontView there. Playback starts here
                // with start3 rather than waiting for surfaceCreated.
                mLyAudio.setVisibility(View.VISIBLE);
                mLySurfaceView.setVisibility(View.GONE);
                mLyUserContent.setVisibility(View.GONE);
                ViewUtils.addToParent(mLyAudio, frontView);
                playerEngine.start3();
                // The cast requires mLyVideo to sit in a LinearLayout; weight 2 gives it a larger
                // share of that layout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLyVideo.getLayoutParams();
                layoutParams.weight = 2;
                mLyVideo.setLayoutParams(layoutParams);
            }
            // The chat button is shown only for type MICRO; type has to be non-null here.
            if (subSectionInfo != null && subSectionInfo.type.equals("MICRO")) {
                mTvChat.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    void loadPlayerData() {

        // The posters and the player source both come from vodParams.
        loadBlurredImage(mImgGlass, vodParams.posterUrl);
        mImgConver.setImageURI(vodParams.posterErectUrl);
        playerEngine.load(vodParams);

    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            // Uses the SurfaceView's own holder, which is the holder this callback was added to.
            playerEngine.setDisplay(mSurfaceView.getHolder());
            playerEngine.start3();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface stops playback; the next surfaceCreated sets the display and
            // calls start3 again.
            stopPlayback();
        }
    };

    @Override
    public void onFullscreenChanged(final boolean isFullScreen) {
        super.onFullscreenChanged(isFullScreen);
        // The flag is stored before the null check, so a call made before the views are bound
        // still takes effect when initView replays it.
        this.isFullScreen = isFullScreen;

        if (mLyVideo == null) {
            return;
        }
        // The size currently stored on the player, which the size listener sets to the last fitted
        // size; 0 means no size yet.
        final int videoWidth = playerEngine.getVideoWidth();
        final int videoHeight = playerEngine.getVideoHeight();
        if (isFullScreen) {
            // With no known size, fullscreen makes both the container and the surface fill their
            // parents.
            if (videoWidth == 0) {
                ViewUtils.setSize(mLyVideo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ViewUtils.setSize(mSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // User details are hidden in fullscreen, and outside it they reappear only for media
            // that has video.
            mLyUserContent.setVisibility(View.GONE);

        } else {
            if (videoWidth == 0) {
                // With no known size, the container falls back to a height of 200 outside
                // fullscreen.
                ViewUtils.setSize(mLyVideo, ViewGroup.LayoutParams.MATCH_PARENT, 200);
            }
            if (subSectionInfo != null && subSectionInfo.hasVideo()) {
                mLyUserContent.setVisibility(View.VISIBLE);
            }
        }
        // Posted so the refit runs after the new layout is applied and mRootView reports its
        // height. The stored size is reused, and a zero size makes the listener return at once.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                videoSizeListener.onVideoSizeChanged(null, videoWidth, videoHeight, 0, 0);
            }
        });

    }

    private void registerListeners() {
        playerEngine.setOnBufferingUpdateListener(bufferingListener);
        playerEngine.setOnCompletionListener(completionListener);
        playerEngine.setOnPreparedListener(preparedListener);
        playerEngine.setOnVideoSizeChangedListener(videoSizeListener);
        playerEngine.setOnErrorListener(errorListener);
        playerEngine.setOnInfoListener(infoListener);
    }

    private void unregisterListeners() {
        playerEngine.setOnBufferingUpdateListener(null);
        playerEngine.setOnCompletionListener(null);
        playerEngine.setOnInfoListener(null);
        playerEngine.setOnPreparedListener(null);
        playerEngine.setOnVideoSizeChangedListener(null);
        playerEngine.setOnErrorListener(null);
    }

    public void releasePlayer() {
        // Resets the player rather than releasing it, then drops the display and sets the position
        // to 0.
        playerEngine.reset();
        playerEngine.setDisplay(null);
        onPositionChanged(0);
    }


    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.i(logTag, "On Prepared ! prepared time = " + mp + " ms");
            // Nothing happens for a null player.
            if (mp != null) {
                onSpeedChanged((int) (mp.getDuration()));
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            Log.i(logTag, "onVideoSizeChanged: width = " + width + ", height = " + height);
            // Zero sizes are ignored; onFullscreenChanged relies on this when no size is known
            // yet.
            if (width == 0 || height == 0) {
                return;
            }
            // The height budget is the root view's full height in fullscreen and 70% of it
            // otherwise, for example 700 for a 1000-pixel root.
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            if (isFullScreen) {
                screenHeight = mRootView.getHeight();
            } else {
                screenHeight = (int) (mRootView.getHeight() * 0.7);
            }

            float widthRatio = (float) width / screenWidth;
            float heightRatio = (float) height / screenHeight;
            // The larger ratio decides the fit, and dividing both sides by it keeps the aspect
            // ratio. Example: a 1280x720 video with width 640 and a 1000-pixel root outside
            // fullscreen gives a budget of 700 and ratios 2.0 and about 1.03, so the surface is
            // 640x360.
            float heightWidthRatio = Math.max(widthRatio, heightRatio);

            int finalWidth = (int) Math.ceil((float) width / heightWidthRatio);
            int finalHeight = (int) Math.ceil((float) height / heightWidthRatio);


            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(finalWidth, finalHeight);
            lp.gravity = Gravity.CENTER;
            // The fitted size is written back to the player, where onFullscreenChanged reads it
            // for the next refit.
            playerEngine.setVideoWidth(finalWidth);
            playerEngine.setVideoHeight(finalHeight);
            mSurfaceView.setLayoutParams(lp);
            if (isFullScreen) {
                // -1 equals MATCH_PARENT, so in fullscreen the container fills its parent;
                // otherwise it is exactly as tall as the fitted video.
                ViewUtils.setSize(mLyVideo, ViewGroup.LayoutParams.MATCH_PARENT, -1);

            } else {
                ViewUtils.setSize(mLyVideo, ViewGroup.LayoutParams.MATCH_PARENT, finalHeight);
            }
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // Only what code -10000 shows a toast; returning false reports the error as not
                // handled.
                case -10000:
                    showToast("播放失败");
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // The loading bar appears when buffering starts and hides when buffering ends,
                // when rendering starts or on what code 10002.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mBarLoading.setVisibility(View.VISIBLE);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mBarLoading.setVisibility(View.GONE);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mBarLoading.setVisibility(View.GONE);
                    break;
                // For what code -100, extra is passed on as the new position.
                case -100:
                    onPositionChanged(extra);
                    break;
                case 10002:
                    mBarLoading.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            Log.d(logTag, "onBufferingUpdate: " + percent + "%");
        }
    };


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // After the base teardown, the shared player drops this fragment's listeners and surface,
        // and the audio focus requested in initView is given up.
        super.onDestroy();
        unregisterListeners();
        playerEngine.setDisplay(null);
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    public void stopPlayback() {
        // Stops without resetting, unlike releasePlayer; surfaceDestroyed calls this.
        playerEngine.stop();
    }

    /**
     * Tapping the video toggles frontView and backView together, based on frontView's
     * visibility. Chat opens only when course info is present.
     */
    @OnClick({R.id.fragment_media_player_ly_video, R.id.media_player_tv_chat})
    public void onVideoClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_media_player_ly_video:
                // backView takes frontView's new state, so the two end up in step even if they
                // were not before.
                if (frontView.getVisibility() == View.VISIBLE) {
                    frontView.setVisibility(View.INVISIBLE);
                    backView.setVisibility(View.INVISIBLE);
                } else {
                    frontView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.VISIBLE);
                }
                break;


            case R.id.media_player_tv_chat:
                if (subSectionInfo != null && subSectionInfo.courseInfo != null) {
                    ChatActivity.start(getContext(), subSectionInfo.courseInfo);
                }
                break;
            default:
                break;
        }

    }
}
