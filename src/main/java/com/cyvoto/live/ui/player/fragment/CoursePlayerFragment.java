/*
 * Shows a course's posters and plays its media through the shared VideoPlayerEngine, fitting a
 * SurfaceView to the video size. setupView registers the surface callback, reads the screen size,
 * requests audio focus, initialises the engine and attaches six listeners before handing over to
 * the base class. surfaceCreated then binds the display and starts playback, and surfaceDestroyed
 * stops it. The listeners feed duration, progress, loading-bar visibility and error toasts back
 * into the fragment. onDestroy detaches the listeners, the display and audio focus.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.player.engine.VideoPlayerEngine;
import com.cyvoto.live.ui.player.state.PlayState;
import com.facebook.drawee.view.SimpleDraweeView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CoursePlayerFragment extends BasePlayerFragment {
    private static final String logTag = CoursePlayerFragment.class.getSimpleName();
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

    /**
     * Screen size in pixels, read once in setupView; the size listener uses it as the box the
     * video is fitted into.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Shared engine from getInstance. It can outlive this fragment, so onDestroy clears the
     * listeners and display set on it.
     */
    private VideoPlayerEngine playerEngine = VideoPlayerEngine.getInstance();

    /**
     * The bundle carries no values; the media data comes through mediaInfo and newMediaInfo.
     */
    public static CoursePlayerFragment newInstance() {
        Bundle bundle = new Bundle();
        CoursePlayerFragment fragment = new CoursePlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_media_player, container, false);
    }

    @Override
    public void setupView() {
        // Registered before the engine is set up, so a surface created afterwards binds the
        // display and starts playback.
        mSurfaceView.getHolder().addCallback(surfaceCallback);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // The engine is initialised and its listeners attached before super.setupView runs, so the
        // base setup works with a ready engine.
        playerEngine.init();
        registerListeners();

        super.setupView();
        // The loading bar stays visible only while the engine is still in STATE_PREPARE; after
        // that the info listener shows and hides it.
        if(playerEngine.getState()!= PlayState.STATE_PREPARE){
            mBarLoading.setVisibility(View.GONE);
        }
        // Posters come from mediaInfo, which has to be non-null at this point.
        setGlassImage(mImgGlass, mediaInfo.posterUrl);
        mImgConver.setImageURI(mediaInfo.posterErectUrl);

    }

    @Override
    void updateMediaLayout() {
        // The audio layout is always chosen and the surface hidden. controlView is hosted in the
        // audio container, and playback starts here directly rather than waiting for
        // surfaceCreated.
        mLyAudio.setVisibility(View.VISIBLE);
        mLySurfaceView.setVisibility(View.GONE);
        ViewUtils.addChildView(mLyAudio, controlView);
        playerEngine.start();
    }


    @Override
    void bindMediaInfo() {
        // Swaps the posters for those of newMediaInfo and hands it to the engine as the new
        // source.
        setGlassImage(mImgGlass, newMediaInfo.posterUrl);
        mImgConver.setImageURI(newMediaInfo.posterErectUrl);
        playerEngine.setMedia(newMediaInfo);
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            // Uses the SurfaceView's own holder, which is the holder this callback was added to.
            playerEngine.setDisplay(mSurfaceView.getHolder());
            playerEngine.start();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface stops playback; the next surfaceCreated sets the display and
            // starts again.
            stopPlayback();
        }
    };


    private void registerListeners() {
        playerEngine.setOnBufferingUpdateListener(bufferingListener);
        playerEngine.setOnCompletionListener(completionListener);
        playerEngine.setOnPreparedListener(preparedListener);
        playerEngine.setOnVideoSizeChangedListener(videoSizeListener);
        playerEngine.setOnErrorListener(errorListener);
        playerEngine.setOnInfoListener(infoListener);
    }

    private void unregisterListeners() {
        // The casts fix the parameter type of each null, which picks a single setter when the
        // engine offers several.
        playerEngine.setOnBufferingUpdateListener((IMediaPlayer.OnBufferingUpdateListener) null);
        playerEngine.setOnCompletionListener((IMediaPlayer.OnCompletionListener) null);
        playerEngine.setOnInfoListener((IMediaPlayer.OnInfoListener) null);
        playerEngine.setOnPreparedListener((IMediaPlayer.OnPreparedListener) null);
        playerEngine.setOnVideoSizeChangedListener((IMediaPlayer.OnVideoSizeChangedListener) null);
        playerEngine.setOnErrorListener((IMediaPlayer.OnErrorListener) null);
    }

    public void releasePlayer() {
        // Releases the engine, drops its display and resets the shown progress to 0.
        playerEngine.release();
        playerEngine.setDisplay((SurfaceHolder) null);
        updateProgress(0);
    }


    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.i(logTag, "On Prepared ! prepared time = " + mp + " ms");
            // The engine's duration is multiplied by 1000 before it reaches setDuration; a null
            // player is skipped.
            if (mp != null) {
                setDuration(playerEngine.getDuration() * 1000);
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            Log.i(logTag, "onVideoSizeChanged: width = " + width + ", height = " + height);
            // Zero sizes are ignored, which also keeps the division below from using a zero ratio.
            if (width == 0 || height == 0) {
                return;
            }

            float widthRatio = (float) width / screenWidth;
            float heightRatio = (float) height / screenHeight;
            // The larger ratio marks the tighter side. Dividing both sides by it keeps the aspect
            // ratio and fits the video inside the screen, scaling up as well as down. Example: a
            // 1280x720 video on a 640x1280 screen gives ratios 2.0 and 0.5625, so it is shown at
            // 640x360.
            float heightWidthRatio = Math.max(widthRatio, heightRatio);

            int finalWidth = (int) Math.ceil((float) width / heightWidthRatio);
            int finalHeight = (int) Math.ceil((float) height / heightWidthRatio);


            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(finalWidth, finalHeight);
            lp.gravity = Gravity.CENTER;
            // The fitted size is also stored on the engine.
            playerEngine.setVideoWidth(finalWidth);
            playerEngine.setVideoHeight(finalHeight);
            // Centred in its FrameLayout, so the spare space on the looser side is split evenly.
            mSurfaceView.setLayoutParams(lp);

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
                // Only error code -10000 shows a toast; returning false reports the error as not
                // handled.
                case -10000:
                    showToast((CharSequence) "播放失败");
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
                // The bar appears when buffering starts and hides when buffering ends or the first
                // video frame renders.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mBarLoading.setVisibility(View.VISIBLE);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mBarLoading.setVisibility(View.GONE);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mBarLoading.setVisibility(View.GONE);
                    break;
                // For what code -100, extra is passed on as the new progress value.
                case -100:
                    updateProgress(extra);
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
            // The buffering percentage is only logged.
            Log.d(logTag, "onBufferingUpdate: " + percent + "%");
        }
    };


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, the shared engine drops this fragment's listeners and surface,
        // and audio focus is given up.
        unregisterListeners();
        playerEngine.setDisplay((SurfaceHolder) null);
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    public void stopPlayback() {
        // Stops the engine without releasing it, unlike releasePlayer.
        playerEngine.stop();
    }
}
