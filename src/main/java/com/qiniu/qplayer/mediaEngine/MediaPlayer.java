/*
 * Wraps a native playback engine behind a MediaPlayer-style API. Public calls become native open,
 * play, pause, stop and seek calls, plus numbered get/set parameter calls, all on the handle
 * returned by nativeInit. The engine reports back through the static callbacks
 * postEventFromNative, videoDataFromNative and audioDataFromNative, which update the shared
 * mPlayerState and stream statistics. Status listeners are posted to the main looper, while frame
 * listeners are called directly. While an open is in progress, most control calls are stored as
 * PendingTask objects and replayed in order once onPrepared or an open error arrives; isPending
 * lets each replayed call through exactly once. Decoded PCM audio plays through the inner
 * AudioRender on an AudioTrack, a connectivity receiver pushes network details to the engine,
 * prepareAsync requires setDataSource first, and after release the calls that check for DESTROYED
 * only report error -2008.
 */
package com.qiniu.qplayer.mediaEngine;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.common.Logger;
import com.pili.pldroid.player.common.Util;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayer {

    private static final String TAG = "QPlayer";

    static {
        // Runs once when the class is first initialized, so the native methods below are bound
        // before any constructor reaches nativeInit.
        System.loadLibrary("QPlayer");
    }

    private static final String ACTION_NET = "android.net.conn.CONNECTIVITY_CHANGE";  //网络监听

    private String mVideoPath;
    /**
     * Handle returned by nativeInit and passed as the first argument of every native call;
     * setPlaySpeed treats 0 as no engine and does nothing.
     */
    private long mNativeContext = 0;
    private boolean mIsFastOpen = false;
    private boolean mIsHardwareDecode = false;
    private boolean mIsLooping = false;
    /**
     * Wall-clock start of the latest open or seek, set in prepareAsync and seekTo; onPrepared and
     * the first-frame events report their elapsed milliseconds against it.
     */
    private long mStartTimestampMs = -1;

    /**
     * Stays DESTROYED until init moves it to IDLE; release returns it to DESTROYED, which the
     * public calls test first so they can refuse work with error -2008.
     */
    private PlayerState mPlayerState = PlayerState.DESTROYED;
    /**
     * Set when the engine reports buffering start; the buffering-end event reports now minus this
     * value, e.g. start at 10000 ms and end at 10350 ms gives an extra of 350.
     */
    private long mBufferingStartTime = -1;
    private int mAudioSampleRate;
    private int mAudioChannels;
    private JSONObject mMetadata;

    private boolean mIsLiveStreaming = false;
    private boolean mIsNeedChaseFrame = false;
    /**
     * -1 means setVolume has never applied a value; otherwise holds the 0-100 scaled level that
     * onPrepared re-sends to each newly opened stream.
     */
    private int mVolume = -1;
    /**
     * -1 means the accurate-seek option was not given, so onPrepared sends no seek-mode parameter.
     */
    private int mSeekMode = -1;
    /**
     * mOpenRetryTimes keeps the configured retry count and mCurrentOpenRetryTimes the attempts
     * left for the current open; onPrepared refills the second from the first.
     */
    private int mOpenRetryTimes = 0;
    private int mCurrentOpenRetryTimes = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mVideoBitrate = 0;
    private int mAudioBitrate = 0;
    private int mVideoFps = 0;
    private int mAudioFps = 0;
    /**
     * Assembled in postEventFromNative from two 32-bit event arguments, which is why it is held as
     * a BigInteger rather than an int.
     */
    private BigInteger mHttpBufferSize = new BigInteger("0");
    private boolean mIsVideoDataCallback = false;
    private boolean mIsAudioDataCallback = false;
    private boolean mIsVideoRenderExternal = false;
    private boolean mIsAudioRenderExternal = false;
    private boolean mIsFirstVideoRendered = false;
    private boolean mIsFirstAudioRendered = false;
    /**
     * Cleared when a seek is sent and set again by seek completion, error -4 or stop; while false,
     * further seekTo calls are dropped with info 565.
     */
    private boolean mIsReadyToSeek = true;
    /**
     * True when the last open failure carried the retryable argument value; runPendingTasks only
     * reopens when this is set and attempts remain.
     */
    private boolean mIsOpenConnectFailed = false;

    /**
     * Last network name seen; each connectivity broadcast is compared against it, so only a change
     * triggers a network report.
     */
    private String mNetworkName = null;
    private PowerManager.WakeLock mWakeLock = null;

    private AudioRender mAudioRender;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private PLOnSeekCompleteListener mOnSeekCompleteListener;
    private PLOnVideoFrameListener mOnVideoFrameListener;
    private PLOnAudioFrameListener mOnAudioFrameListener;
    private PLOnImageCapturedListener mOnImageCapturedListener;

    private Context mAppContext;

    /**
     * True while runPendingTasks is draining the queue. It stays true after a replayed
     * prepareAsync, so later calls keep queuing until that open finishes.
     */
    private boolean mIsRunningPendingTasks = false;
    /**
     * Calls made during preparation, replayed first-in first-out; cleared by release so nothing
     * replays on a destroyed player.
     */
    private Queue<PendingTask> mPendingTasks;
    /**
     * The task currently being replayed; isPending compares incoming call names against it.
     */
    private PendingTask mCurrentTask;
    //构造函数，初始化player
    public MediaPlayer(Context context, AVOptions options) {
        // Read here rather than in setAVOptions because init passes the hardware flag to
        // nativeInit, so the choice only takes effect at construction; values 1 and 2 set it, any
        // other value leaves it false.
        if (options != null && options.containsKey("mediacodec")) {
            int mediaCodec = options.getInteger("mediacodec");
            switch (mediaCodec) {
                case 2:
                case 1:
                    mIsHardwareDecode = true;
                    break;
            }
            Logger.i(TAG, "setAVOptions Hardware Decode: " + mIsHardwareDecode);
        }
        // init must run before setAVOptions, since every setParam call needs the native handle
        // that init creates.
        init(context);
        setAVOptions(options);//初始化之后，把上层配置的参数转给native层
        //然后就是注册网络监听
        if (mNetworkStatusReceiver != null) {
            // The anonymous receiver field is initialized before the constructor body runs, so it
            // is registered on every construction and unregistered by release.
            mAppContext.registerReceiver(mNetworkStatusReceiver, new IntentFilter(ACTION_NET));
        }
        // Created last; neither init nor setAVOptions touches the queue, so nothing needs it
        // earlier.
        mPendingTasks = new ArrayDeque<PendingTask>();
    }

    public MediaPlayer(Context context) {
        this(context, null);
    }

    /**
     * A second release only reports -2008. Under the instance lock, the receiver is unregistered
     * once and the context dropped, the native engine is uninitialized, the AudioTrack is stopped
     * and freed, and all queued calls are discarded so none of them replays later.
     */
    public void release() {
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        }
        Logger.i(TAG, "release + State: " + mPlayerState);
        synchronized (this) {
            if (mAppContext != null && mNetworkStatusReceiver != null) {
                mAppContext.unregisterReceiver(mNetworkStatusReceiver);
                mNetworkStatusReceiver = null;
                mAppContext = null;
            }
            nativeUninit(mNativeContext);
            if (mAudioRender != null) {
                mAudioRender.releaseTrack();
                mAudioRender = null;
            }

            mPendingTasks.clear();
            mCurrentTask = null;
            mIsRunningPendingTasks = false;
            mPlayerState = PlayerState.DESTROYED;
        }
        Logger.i(TAG, "release -");
    }
    //重载，不传入请求头参数
    public void setDataSource(String path) {
        setDataSource(path, null);
    }
    //设置数据源，但是还没有打开
    public void setDataSource(final String path, final Map<String, String> headers) {
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        }

        if (isPending("setDataSource")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    setDataSource(path, headers);
                }
            };
            mPendingTasks.add(new PendingTask(task, "setDataSource"));
            Logger.i(TAG, "setDataSource *");
            return;
        }
        //配置http请求信息
        if (headers != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                sb.append(entry.getKey())
                        .append(": ")
                        .append(entry.getValue())
                        .append("\r\n");
            }
            setParam(285213189, sb.toString());
        }
        // Kept on the Java side; prepareAsync hands it to nativeOpen.
        mVideoPath = path;
        Logger.i(TAG, "setDataSource: " + mVideoPath + " State: " + mPlayerState);
    }
    //设置界面
    public void setSurface(final Surface surface) {
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        }

        if (isPending("setSurface")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    setSurface(surface);
                }
            };
            mPendingTasks.add(new PendingTask(task, "setSurface"));
            Logger.i(TAG, "setSurface *");
            return;
        }
        Logger.i(TAG, "setSurface + State: " + mPlayerState);
        // A null surface is passed through unchanged, which setDisplay relies on for audio-only
        // playback.
        nativeSetView(mNativeContext, surface);
        Logger.i(TAG, "setSurface -");
    }

    /**
     * Sets the SurfaceHolder to use for displaying the video portion of the media.
     * <p>
     * Either a surface holder or surface must be set if a display or video sink is needed.
     * Not calling this method or {@link #setSurface(Surface)} when playing back a video will result in only the audio track being played.
     * A null surface holder or surface will result in only the audio track being played.
     *
     * @param surfaceHolder the SurfaceHolder to use for video display
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // Unwraps the holder so both entry points share setSurface's DESTROYED check and queuing.
        if (surfaceHolder == null) {
            setSurface(null);
        } else {
            setSurface(surfaceHolder.getSurface());
        }
    }

    /**
     * Sets the wake mode of the player to control whether the internal
     * buffering thread process is restricted to the access of CPU or is
     * independent of the state of the host processor.
     * <p>
     * Note: The wake mode need android.permission.WAKE_LOCK permission.
     *
     * @param context  the Context to use
     * @param mode     the power/wake mode to set
     * @see android.os.PowerManager
     */
    public void setWakeMode(Context context, int mode) {
        // Replacing the lock keeps its held state: if the old lock was held, it is released and
        // the new one acquired, so changing mode mid-playback does not drop the hold.
        boolean washeld = false;

        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE is always added to the caller's mode, and the lock is tagged with the
        // PLMediaPlayer class name.
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, PLMediaPlayer.class.getName());
        // Not reference counted, so a single release frees it no matter how many acquires
        // occurred.
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }

    /**
     * Set the looping mode.
     *
     * @param looping true if you want to start it over again at the end, false if you don't want.
     */
    public void setLooping(boolean looping) {
        Logger.i(TAG, "setLooping " + looping);
        // Stored for isLooping and sent as 1 or 0; this call neither checks for DESTROYED nor
        // queues during preparation.
        mIsLooping = looping;
        setParam(285213504, (looping==true)?1:0);
    }

    //准备阶段：prepare--打开, 执行打开流程，含有callback函数（onPrepared）
    public void prepareAsync() {
        // The missing-path check comes first, so it throws even on a released player.
        if (mVideoPath == null) {
            throw new IllegalStateException("must call setDataSource first !");
        }
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        }

        // A second prepareAsync made while one is still preparing is queued and replayed after the
        // first open finishes.
        if (isPending("prepareAsync")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    prepareAsync();
                }
            };
            mPendingTasks.add(new PendingTask(task, "prepareAsync"));
            Logger.i(TAG, "prepareAsync *");
            return;
        }

        Logger.i(TAG, "prepareAsync State: " + mPlayerState);
        // Clearing the first-frame flags and stamping the start time lets the first audio and
        // video frames of this open each report their delay once.
        mIsFirstVideoRendered = false;
        mIsFirstAudioRendered = false;
        mStartTimestampMs = System.currentTimeMillis();
        // PREPARING is set before nativeOpen so that calls arriving during the open are queued by
        // isPending.
        mPlayerState = PlayerState.PREPARING;
        // fast-open adds a flag bit to the open; without it the flag argument is 0.
        int ret = nativeOpen(mNativeContext, mVideoPath, (mIsFastOpen == true) ? 33554432 : 0);
        // A nonzero return means the open could not start. The state becomes ERROR and -1 is
        // reported, which does not run the pending queue.
        if (ret != 0) {
            Logger.e(TAG, "Invalid surfaceHolder");
            mPlayerState = PlayerState.ERROR;
            onError(-1);
        } else {
            Logger.i(TAG, "nativeOpen: " + ret);

            // Sent only when a callback or external rendering is requested: the value is 1 for
            // external rendering and 0 for callback only. E.g. video-data-callback=1 with
            // video-render-external=0 sends 0, and neither option sends nothing.
            if (mIsVideoDataCallback || mIsVideoRenderExternal) {
                setParam(285213488, mIsVideoRenderExternal ? 1 : 0);
            }

            if (mIsAudioDataCallback || mIsAudioRenderExternal) {
                setParam(285213489, mIsAudioRenderExternal ? 1 : 0);
            }

        }
    }

    public void start() {
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        }

        if (isPending("start")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    start();
                }
            };
            mPendingTasks.add(new PendingTask(task, "start"));
            Logger.i(TAG, "start *");
            return;
        }

        Logger.i(TAG, "start + State: " + mPlayerState);
        // PLAYING is set before the native call, so isPlaying already reports true when start
        // returns.
        mPlayerState = PlayerState.PLAYING;
        // mIsNeedChaseFrame is only set by pause on live streams, so this parameter is sent once
        // per pause/resume pair and never for on-demand media.
        if (mIsLiveStreaming && mIsNeedChaseFrame) {
            // 直播暂停后恢复播放时追帧
            setParam(285212709, 0);
            mIsNeedChaseFrame = false;
        }
        nativePlay(mNativeContext);
        Logger.i(TAG, "start -");
    }

    public void pause() {
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        }

        if (isPending("pause")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            };
            mPendingTasks.add(new PendingTask(task, "pause"));
            Logger.i(TAG, "pause *");
            return;
        }

        Logger.i(TAG, "pause + State: " + mPlayerState);
        mPlayerState = PlayerState.PAUSED;
        nativePause(mNativeContext);
        // Only live streams mark that the next start must catch up.
        if (mIsLiveStreaming) {
            mIsNeedChaseFrame = true;
        }
        Logger.i(TAG, "pause -");
    }

    public void stop() {
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        }

        if (isPending("stop")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            };
            mPendingTasks.add(new PendingTask(task, "stop"));
            Logger.i(TAG, "stop *");
            return;
        }

        Logger.i(TAG, "stop + State: " + mPlayerState);
        // Stop maps to COMPLETED, the same state as end of stream, and re-allows seeking in case a
        // seek was still outstanding.
        mPlayerState = PlayerState.COMPLETED;
        mIsReadyToSeek = true;
        nativeStop(mNativeContext);
        Logger.i(TAG, "stop -");
    }

    public boolean isPlaying() {
        // PLAYING_CACHE, entered when a frame arrives while RECONNECTING, also counts as playing.
        return mPlayerState == PlayerState.PLAYING || mPlayerState == PlayerState.PLAYING_CACHE;
    }

    public PlayerState getPlayerState() {
        return mPlayerState;
    }

    /**
     * Does not use isPending: it queues only while PREPARING, so a seek made while the queue
     * drains runs at once. A seek made while a previous one is outstanding is dropped with info
     * 565, not queued. E.g. two seeks queued during preparation: the first replays and clears
     * mIsReadyToSeek, so the second replays into the 565 branch.
     */
    public void seekTo(final int pos) {
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        } else if (!mIsReadyToSeek) {
            onInfo(MediaPlayer.this, 565, 0);
            return;
        }

        if (mPlayerState == PlayerState.PREPARING) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    seekTo(pos);
                }
            };
            mPendingTasks.add(new PendingTask(task, "seekTo"));
            Logger.i(TAG, "seekTo *");
            return;
        }

        Logger.i(TAG, "seekTo " + pos);
        // Resetting the first-frame flags makes the first audio and video frames after the seek
        // report their delay from this time stamp.
        mIsFirstVideoRendered = false;
        mIsFirstAudioRendered = false;
        mStartTimestampMs = System.currentTimeMillis();
        // Cleared before the native call, so a second seekTo made before completion is rejected.
        mIsReadyToSeek = false;
        nativeSetPos(mNativeContext, pos);
        Logger.i(TAG, "seekTo -");
    }

    public long getCurrentPosition() {
        // Read straight from the engine with no state check; getDuration below works the same way.
        return nativeGetPos(mNativeContext);
    }

    public long getDuration() {
        return nativeGetDuration(mNativeContext);
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getAudioSampleRate() {
        return mAudioSampleRate;
    }

    public int getAudioChannels() {
        return mAudioChannels;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    public int getAudioBitrate() {
        return mAudioBitrate;
    }

    public int getVideoFps() {
        return mVideoFps;
    }

    public int getAudioFps() {
        return mAudioFps;
    }

    public String getDataSource() {
        return mVideoPath;
    }

    public boolean isLooping() {
        return mIsLooping;
    }

    public long getRtmpAudioTimestamp() {
        // Returns -1 when released or when the call is queued. The queued replay reads the value
        // but discards it, so a value is only obtained by calling after preparation.
        long ret = -1;
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
        } else if (isPending("getRtmpAudioTimestamp")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    getRtmpAudioTimestamp();
                }
            };
            mPendingTasks.add(new PendingTask(task, "getRtmpAudioTimestamp"));
            Logger.i(TAG, "getRtmpAudioTimestamp *");
        } else {
            ret = getParam(285212787, 0);
        }
        return ret;
    }

    /**
     * Same flow as the audio timestamp, reading the video parameter instead.
     */
    public long getRtmpVideoTimestamp() {
        long ret = -1;
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
        } else if (isPending("getRtmpVideoTimestamp")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    getRtmpVideoTimestamp();
                }
            };
            mPendingTasks.add(new PendingTask(task, "getRtmpVideoTimestamp"));
            Logger.i(TAG, "getRtmpVideoTimestamp *");
        } else {
            ret = getParam(285212788, 0);
        }
        return ret;
    }
    /**
     * Set the playback speed.
     * Not valid for live streaming.
     *
     * @param speed the speed value passed to the native player
     * @return true if successful operation.
     */
    public boolean setPlaySpeed(final int speed) {
        // Returns true only when the speed was sent immediately. Live streams or a zero handle
        // return false without acting, and a queued call also returns false even though it is
        // applied later; the speed is logged in hexadecimal.
        boolean ret = false;
        if (mNativeContext != 0 && !mIsLiveStreaming) {
            if (isPending("setPlaySpeed")) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        setPlaySpeed(speed);
                    }
                };
                mPendingTasks.add(new PendingTask(task, "setPlaySpeed"));
                Logger.i(TAG, "setPlaySpeed *");
            } else {
                setParam(285212674, speed);
                String modeStr = Integer.toHexString(speed);
                Logger.i(TAG, "setPlaySpeed: " + modeStr);
                ret = true;
            }
        }
        return ret;
    }

    public void setVolume(final float volume) {
        if (mPlayerState == PlayerState.DESTROYED) {
            onError(-2008);
            return;
        }

        if (isPending("setVolume")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    setVolume(volume);
                }
            };
            mPendingTasks.add(new PendingTask(task, "setVolume"));
            Logger.i(TAG, "setVolume *");
            return;
        }

        // The float is scaled by 100 and truncated, e.g. 0.5 gives 50 and 0.555 gives 55; negative
        // values are only logged. mVolume keeps the result so onPrepared re-applies it to the next
        // opened stream.
        if (volume >= 0) {
            mVolume = (int) (volume * 100);
            setParam(257, mVolume);
        } else {
            Logger.e(TAG, "Invalid volume value");
        }
    }

    /**
     * No DESTROYED check here. The engine parameter is inverted: enabling sends 0 and disabling
     * sends 1.
     */
    public void setVideoEnabled(final boolean enable) {

        if (isPending("setVideoEnabled")) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    setVideoEnabled(enable);
                }
            };
            mPendingTasks.add(new PendingTask(task, "setVideoEnabled"));
            Logger.i(TAG, "setVideoEnabled *");
            return;
        }

        setParam(285212675, (enable == true) ? 0 : 1);
    }

    /**
     * Returns null until the engine has delivered metadata; otherwise a new map with each JSON
     * value copied as a string. A key whose value cannot be read as a string is skipped and the
     * rest are still copied.
     */
    public HashMap<String, String> getMetadata() {
        HashMap<String, String> map = null;
        if (mMetadata == null) {
            Logger.e(TAG, "Null metadata");
        } else {
            map = new HashMap<>();
            Iterator<String> iterator = mMetadata.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    map.put(key, mMetadata.getString(key));
                } catch (JSONException e) {
                    Logger.e(TAG, "Error when parsing metadata");
                }
            }
        }
        return map;
    }

    /**
     * The image does not come back here. The engine later delivers it through videoDataFromNative
     * with format 16, which reaches the image listener; ms travels as a boxed long through
     * setParam(int, long).
     */
    public void captureImage(long ms) {
        Logger.i(TAG, "captureImage +");
        setParam(285213456, ms);
    }

    /**
     * The four edges go to the engine as one int array object with arg1 0; like captureImage, this
     * call neither checks state nor queues.
     */
    public void setVideoArea(int left, int top, int right, int bottom) {
        Logger.i(TAG, "setVideoArea +");
        int[] b = new int[]{left, top, right, bottom};
        nativeSetParam(mNativeContext, 285212689, 0, b);
        Logger.i(TAG, "setVideoArea -");
    }

    /**
     * Inverted like setVideoEnabled: enabled sends 0 and disabled sends 1.
     */
    public void setBufferingEnabled(boolean enabled) {
        Logger.i(TAG, "setBufferingEnabled +");
        setParam(285212721, (enabled == true) ? 0 : 1);
        Logger.i(TAG, "setBufferingEnabled -");
    }

    public BigInteger getHttpBufferSize() {
        return mHttpBufferSize;
    }

    /**
     * Keys are applied independently and only when present. The exception is the four
     * render/callback flags at the end, which are reset from their 0 defaults on every call with
     * non-null options. mediacodec is not handled here; only the constructor reads it.
     */
    public void setAVOptions(AVOptions avOptions) {
        if (avOptions == null) {
            Logger.i(TAG, "Null AVOptions param");
            return;
        }

        if (avOptions.containsKey("log-level")) {
            int logLevel = avOptions.getInteger("log-level", 2);
            Logger.setLevel(logLevel);
            // The level sent to the engine is Logger.LEVEL_NUM minus the Java level, so a higher
            // Java level passes a lower value down.
            int logLevel2 = Logger.LEVEL_NUM - logLevel;
            setParam(285213472, logLevel2);
        }

        if (avOptions.containsKey("dns-server")) {
            String dns = avOptions.getString("dns-server");
            setParam(285213192, dns);
        }

        if (avOptions.containsKey("domain-list")) {
            // Each domain is sent in its own setParam call under the same key.
            String[] domainList = avOptions.getStringArray("domain-list");
            if (domainList != null && domainList.length > 0) {
                for (String domain : domainList) {
                    setParam(285213193, domain);
                }
            }
        }

        if (avOptions.containsKey("open-retry-times")) {
            // Both counters start from the option; runPendingTasks spends the second and
            // onPrepared restores it.
            mOpenRetryTimes = avOptions.getInteger("open-retry-times");
            mCurrentOpenRetryTimes = avOptions.getInteger("open-retry-times");
            Logger.i(TAG, "setAVOptions open retry times: " + mCurrentOpenRetryTimes);
        }

        if (avOptions.containsKey("accurate-seek")) {
            mSeekMode = avOptions.getInteger("accurate-seek");
            Logger.i(TAG, "setAVOptions seek mode " + mSeekMode);
        }

        if (avOptions.containsKey("live-streaming")) {
            // Only the value 1 marks live streaming; any other value clears it.
            mIsLiveStreaming = (avOptions.getInteger("live-streaming", 0) == 1) ? true : false;
        }

        if (avOptions.containsKey("timeout")) {
            int timeout = avOptions.getInteger("timeout");
            setParam(285213184, timeout);
            Logger.i(TAG, "setAVOptions KEY_PREPARE_TIMEOUT: " + timeout);
        }

        if (avOptions.containsKey("cache-buffer-duration")) {
            int cache = avOptions.getInteger("cache-buffer-duration", 500);
            setParam(285213202, cache);
            Logger.i(TAG, "setAVOptions KEY_CACHE_BUFFER_DURATION: " + cache);

        }

        if (avOptions.containsKey("max-cache-buffer-duration")) {
            int maxCache = avOptions.getInteger("max-cache-buffer-duration", 2000);
            setParam(285213201, maxCache);
            Logger.i(TAG, "setAVOptions KEY_MAX_CACHE_BUFFER_DURATION: " + maxCache);

        }

        // The key bytes go to the engine as an array object rather than a string.
        if (avOptions.containsKey("drm-key")) {
            byte[] keys = avOptions.getByteArray("drm-key");
            nativeSetParam(mNativeContext, 285213441, 0, keys);
            Logger.i(TAG, "setAVOptions KEY_DRM_KEY");
        }

        // cache-ext is only read when cache-dir is present, and it is sent before the fixed value
        // 6 and the directory.
        if (avOptions.containsKey("cache-dir")) {
            String cacheDir = avOptions.getString("cache-dir");

            if (avOptions.containsKey("cache-ext")) {
                String ext = avOptions.getString("cache-ext");
                setParam(285212770, ext);
                Logger.i(TAG, "setAVOptions cache ext: " + ext);
            }

            setParam(285212768, 6);
            setParam(285212769, cacheDir);
            Logger.i(TAG, "setAVOptions cache dir: " + cacheDir);
        }

        if (avOptions.containsKey("prefer-format")) {
            int format = avOptions.getInteger("prefer-format");
            setParam(285212752, format);
            Logger.i(TAG, "setAVOptions prefer format: " + format);
        }

        // Presence alone enables fast open; the option's value is ignored, and no later call turns
        // it off.
        if (avOptions.containsKey("fast-open")) {
            mIsFastOpen = true;
        }

        // prepareAsync reads these four flags after each successful open.
        mIsVideoDataCallback = (avOptions.getInteger("video-data-callback", 0) == 1);
        mIsAudioDataCallback = (avOptions.getInteger("audio-data-callback", 0) == 1);
        mIsVideoRenderExternal = (avOptions.getInteger("video-render-external", 0) == 1);
        mIsAudioRenderExternal = (avOptions.getInteger("audio-render-external", 0) == 1);
        Logger.i(TAG, "setAVOptions [v_callback, a_callback, v_render, a_render]: " + mIsVideoDataCallback + ", " + mIsAudioDataCallback + ", " + mIsVideoRenderExternal + ", " + mIsAudioRenderExternal);

    }

    /**
     * Register a callback to be invoked when the media source is ready for playback.
     *
     * @param listener the callback that will be run
     */
    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * Register a callback to be invoked when a info is available.
     *
     * @param listener the callback that will be run
     */
    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * Register a callback to be invoked when the end of a media source has been reached during playback.
     *
     * @param listener the callback that will be run
     */
    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Register a callback to be invoked when an error occurs during playback
     *
     * @param listener the callback that will be run
     */
    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Register a callback to be invoked when periodic buffering updates are available.
     *
     * @param listener the callback that will be run
     */
    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    /**
     * Register a callback to be invoked when the video size is known or updated.
     *
     * @param listener the callback that will be run
     */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /**
     * Register a callback to be invoked when a seek operation has been completed.
     *
     * @param listener the callback that will be run
     */
    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * Register a callback to be invoked when a decoded video frame is available for access.
     *
     * @param listener the callback that will be run
     */
    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
        mOnVideoFrameListener = listener;
    }

    /**
     * Register a callback to be invoked when a decoded audio frame is available for access.
     *
     * @param listener the callback that will be run
     */
    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
        mOnAudioFrameListener = listener;
    }

    /**
     * Register a callback to be invoked when the captured image is available for access.
     *
     * @param listener the callback that will be run
     */
    public void setOnImageCapturedListener(PLOnImageCapturedListener listener) {
        mOnImageCapturedListener = listener;
    }

    /**
     * Order matters: nativeInit must return the handle before AudioRender, recordBasicInfo and the
     * check below can set or get parameters. The engine receives only a WeakReference to this
     * player, so its callbacks can detect that the player has been collected.
     */
    private void init(Context context) {
        Logger.i(TAG, "init: 2.1.2, QPlayer-v1.1.0.65, 16842817");
        mAppContext = context.getApplicationContext(); //使用Application的Context
        String pluginPath = context.getFilesDir().getParent() + "/lib/"; //本地库目录

        //初始化核心
        mNativeContext = nativeInit(new WeakReference<MediaPlayer>(this), pluginPath, (mIsHardwareDecode == true) ? 16777216 : 0);
        //创建基于AudioTrack的音频播放器
        mAudioRender = new AudioRender(mAppContext, this);

        mNetworkName = getNetworkName();
        recordBasicInfo();
        mPlayerState = PlayerState.IDLE;
        // 校验native层返回的标识值
        int ret = getParam(272, 0);
        if (16842817 != ret) {
            onError(-9527);
        } else {
            Logger.i(TAG, "init done: " + mNativeContext);
        }
    }

    /**
     * Helpers over nativeGetParam/nativeSetParam: int values travel in arg1, while long and String
     * values go as the object argument with arg1 0.
     */
    private int getParam(int what, int arg1) {
        return nativeGetParam(mNativeContext, what, arg1, null);
    }

    private void setParam(int what, int arg1) {
        nativeSetParam(mNativeContext, what, arg1, null);
    }

    private void setParam(int what, long arg1) {
        nativeSetParam(mNativeContext, what, 0, arg1);
    }

    private void setParam(int what, String arg1) {
        nativeSetParam(mNativeContext, what, 0, arg1);
    }
    //native层回调的视频数据
    private static void videoDataFromNative(Object weakThiz, byte[] data, int len, long ts, int format) {
        // The native side passes back the WeakReference given to nativeInit; a collected player
        // yields null and the data is dropped.
        MediaPlayer mp = (MediaPlayer) ((WeakReference) weakThiz).get();
        if (mp != null) {
            // Format 16 marks a captured image; other frames go to the frame listener with the
            // last reported video size.
            if (format == 16) {
                mp.onImageCaptured(data); // 截图
                Logger.i(TAG, "captureImage -");
            } else {
                mp.onVideoFrameAvailable(data, len, mp.getVideoWidth(), mp.getVideoHeight(), format, ts);
            }
        }
    }
    //native层回调的音频数据，写入AudioTrack并回调给外部
    private static void audioDataFromNative(Object weakThiz, byte[] data, int len, long ts) {
        // Audio only plays after the format event has created a track, but the frame listener is
        // called either way, labelled as 16-bit samples at the last reported rate and channel
        // count.
        MediaPlayer mp = (MediaPlayer) ((WeakReference) weakThiz).get();
        if (mp != null) {
            if (mp.mAudioRender.getTrack() != null) {
                mp.mAudioRender.writeFrame(data, len);
            }
            mp.onAudioFrameAvailable(data, len, mp.getAudioSampleRate(), mp.getAudioChannels(), 16, ts);
        }
    }

    /**
     * Translates native event ids into state changes and listener calls; unknown ids are logged
     * and ignored. It is the only writer of the stream statistics, the metadata and the
     * open-failure bookkeeping.
     */
    private static void postEventFromNative(Object weakThiz, int what, int arg1, int arg2, Object obj) {
        MediaPlayer mp = (MediaPlayer) ((WeakReference) weakThiz).get();
        Logger.i(TAG, "postEventFromNative: " + Integer.toHexString(what) + ", " + arg1 + ", " + arg2);
        if (mp != null) {
            switch (what) {
                case 285212674:
                case 285212752:
                case 285212753:
                case 285278210:
                case 285278215:
                case 285278216:
                    // These events mark a reconnect: the state becomes RECONNECTING unless still
                    // preparing, and error -3 is reported, which neither runs the queue nor
                    // re-enables seeking.
                    if (mp.mPlayerState != PlayerState.PREPARING) {
                        mp.mPlayerState = PlayerState.RECONNECTING;
                    }
                    mp.onError(-3);
                    break;
                case 285212675:
                case 285212754:
                case 285278211:
                case 285278217:
                    // All four ids are reported as the same info code 200, with arg1 as extra.
                    mp.onInfo(mp, 200, arg1);
                    break;
                case 285212768:
                    mp.onBufferingUpdate(100);
                    break;
                case 285212769:
                    mp.onBufferingUpdate(arg1);
                    break;
                case 285212771:
                    // arg2 supplies the high 32 bits and arg1 the low 32, zero-padded to 32
                    // digits; e.g. arg2=1, arg1=5 gives 2^32+5 = 4294967301. toBinaryString writes
                    // negative ints as 32 raw bits, so the parsed value is never negative.
                    mp.mHttpBufferSize = new BigInteger(Integer.toBinaryString(arg2) + String.format("%32s", Integer.toBinaryString(arg1)).replace(' ', '0'), 2);
                    break;
                case 285278214:
                    try {
                        // getMetadata copies from this object; a parse failure keeps the previous
                        // metadata and sends no info.
                        mp.mMetadata = new JSONObject((String) obj);
                        int length = mp.mMetadata.length();
                        Logger.i(TAG, "length = " + length);
                        mp.onInfo(mp, 340, 0);
                    } catch (JSONException e) {
                        Logger.e(TAG, "JsonException when parsing metadata");
                    }
                    break;
                case 285343746:
                    // Only arg1 == 2 produces info 701 for this event, with extra 0.
                    if (arg1 == 2){
                        mp.onInfo(mp, 701, 0);
                    }
                    break;
                case 402653206:
                    // Buffering start records the time so the matching end event below can report
                    // the stall length as its extra.
                    mp.mPlayerState = PlayerState.BUFFERING;
                    mp.mBufferingStartTime = System.currentTimeMillis();
                    mp.onInfo(mp, 701, arg1);
                    break;
                case 402653207:
                    mp.mPlayerState = PlayerState.PLAYING;
                    mp.onInfo(mp, 702, (int) (System.currentTimeMillis() - mp.mBufferingStartTime));
                    break;
                case 402653188:
                    // Each of the four statistics events caches arg1 for its getter before
                    // forwarding it as an info code.
                    mp.mVideoFps = arg1;
                    mp.onInfo(mp, 20002, arg1);
                    break;
                case 402653190:
                    mp.mVideoBitrate = arg1;
                    mp.onInfo(mp, 20001, arg1);
                    break;
                case 402653191:
                    mp.mAudioBitrate = arg1;
                    mp.onInfo(mp, 20003, arg1);
                    break;
                case 402653189:
                    mp.mAudioFps = arg1;
                    mp.onInfo(mp, 20004, arg1);
                    break;
                case 353370115:
                    // A non-positive rate or channel count is ignored. Otherwise the values are
                    // cached, a new AudioTrack replaces any old one, and failure reports -4410;
                    // getTrack is only consulted when startTrack returned 0, so it is non-null
                    // there.
                    if (arg1 > 0 && arg2 > 0) {
                        mp.mAudioSampleRate = arg1;
                        mp.mAudioChannels = arg2;

                        int ret = mp.mAudioRender.startTrack(arg1, arg2);
                        if (ret != 0 || (mp.mAudioRender.getTrack().getState() == AudioTrack.STATE_UNINITIALIZED)) {
                            mp.onError(-4410);
                        }
                    }
                    break;
                case 353370113:
                    // Reports info 10002 once per open or seek with the delay since
                    // mStartTimestampMs, e.g. a seek at 5000 ms and first audio at 5120 ms gives
                    // 120; every such event then also sends 702.
                    if (!mp.mIsFirstAudioRendered) {
                        mp.mIsFirstAudioRendered = true;
                        mp.onInfo(mp, 10002, (int) (System.currentTimeMillis() - mp.mStartTimestampMs));
                    }
                    mp.onInfo(mp, 702, 0);
                    break;
                case 353370116:
                    mp.onInfo(mp, 10005, arg1);
                    // A frame event while RECONNECTING shows data flowing again and moves the
                    // state to PLAYING_CACHE, which isPlaying accepts.
                    if (mp.mPlayerState == PlayerState.RECONNECTING) {
                        mp.mPlayerState = PlayerState.PLAYING_CACHE;
                    }
                    break;
                case 354418689:
                    // Video counterpart of the first-audio case, reporting info 3 once per open or
                    // seek.
                    if (!mp.mIsFirstVideoRendered) {
                        mp.mIsFirstVideoRendered = true;
                        mp.onInfo(mp, 3, (int) (System.currentTimeMillis() - mp.mStartTimestampMs));
                    }
                    mp.onInfo(mp, 702, 0);
                    break;
                case 354418692:
                    mp.onInfo(mp, 10004, arg1);
                    if (mp.mPlayerState == PlayerState.RECONNECTING) {
                        mp.mPlayerState = PlayerState.PLAYING_CACHE;
                    }
                    break;
                case 354418693:
                    mp.onInfo(mp, 10001, arg1);
                    break;
                case 354418691:
                    // Sizes are cached before the listener is notified, so getVideoWidth and
                    // getVideoHeight are already current inside the callback; zero or negative
                    // sizes are ignored.
                    if (arg1 > 0 && arg2 > 0) {
                        mp.mVideoWidth = arg1;
                        mp.mVideoHeight = arg2;
                        mp.onVideoSizeChanged(arg1, arg2);
                    }
                    break;
                case 369098759:
                    // arg1 0 moves to COMPLETED and calls the completion listener; arg1 1 only
                    // sends info 1345; other values do nothing. This code never restarts playback
                    // itself; looping is a parameter already sent by setLooping.
                    switch (arg1) {
                        case 0:
                            mp.mPlayerState = PlayerState.COMPLETED;
                            mp.onCompletion(mp);
                            break;
                        case 1:
                            mp.onInfo(mp, 1345, 0);
                            break;
                    }
                    break;
                case 369098754:
                    // With open-retry-times=2, a failure carrying the retryable arg1 leaves the
                    // state alone and sets mIsOpenConnectFailed, and onError(-2) then reopens via
                    // runPendingTasks (2 to 1, then 1 to 0). The third such failure sets ERROR;
                    // the flag is set, but no attempt remains, so the queue is drained instead.
                    // Any other arg1 sets ERROR at once.
                    if (mp.mCurrentOpenRetryTimes <= 0 || arg1 != -2147483632) { // mCurrentOpenRetryTimes默认为0
                        mp.mIsOpenConnectFailed = false;
                        mp.mPlayerState = PlayerState.ERROR;
                    }
                    if (arg1 == -2147483632) {
                        mp.mIsOpenConnectFailed = true;
                    }
                    mp.onError(-2);
                    break;
                case 369098758:
                    // Error -4 also re-enables seeking in onError.
                    mp.mPlayerState = PlayerState.ERROR;
                    mp.onError(-4);
                    break;
                case 369098753:
                    // onPrepared also replays the queued calls.
                    mp.onPrepared();
                    break;
                case 369098757:
                    mp.onSeekComplete();
                    break;
                case 402653187:
                    mp.onInfo(mp, 10003, arg1);
                    break;
                case 335544321:
                    // Reported as -2003, with the state set to ERROR.
                    mp.mPlayerState = PlayerState.ERROR;
                    mp.onError(-2003);
                    break;
            }
        }
    }

    /**
     * Returns null when Util reports Unknown, None or an empty type; for WIFI it returns the first
     * Wi-Fi info entry, otherwise the first phone info entry.
     */
    private String getNetworkName() {
        String netType = Util.netType(mAppContext);
        return (netType.equals("Unknown") || netType.equals("None") || netType.isEmpty()) ?
                null : (Util.netType(mAppContext).equals("WIFI")) ?
                Util.getWifiInfo(mAppContext)[0] : Util.getPhoneInfo(mAppContext)[0];
    }

    /**
     * Sends the device id, a fixed SDK version string, the app name and the app version once at
     * init, each passed through Util.replaceNull.
     */
    private void recordBasicInfo() {
        String deviceId = Util.replaceNull(Util.getDeviceId(mAppContext));
        String appName = Util.replaceNull(Util.appName(mAppContext));
        String appVersion = Util.replaceNull(Util.appVersion(mAppContext));
        setParam(553648131, deviceId);
        setParam(553648132, "2.1.2");
        setParam(553648130, appName);
        setParam(553648129, appVersion);
    }

    /**
     * Only "None" skips the lookups; WIFI reads the Wi-Fi info pair, and any other type, "Unknown"
     * included, reads the phone info pair. A pair shorter than two entries leaves the defaults
     * null and 0, and a non-numeric second entry leaves the number at 0. Called after each
     * successful open and on each network change.
     */
    private void recordNetworkInfo() {
        String net = Util.netType(mAppContext);
        String strength = null;
        String wifiStrength = null;
        int dbCdma = 0;
        int dbWifi = 0;
        boolean isWifi = net.equals("WIFI");
        boolean isUnknown = net.equals("None");
        if (isWifi) {
            String[] wifiInfo = Util.getWifiInfo(mAppContext);
            if (wifiInfo != null && wifiInfo.length >= 2) {
                wifiStrength = wifiInfo[0];
                dbWifi = Util.isNumber(wifiInfo[1]) ? Integer.parseInt(wifiInfo[1]) : 0;
            }
        } else if (!isUnknown) {
            String[] phoneInfo = Util.getPhoneInfo(mAppContext);
            if (phoneInfo != null && phoneInfo.length >= 2) {
                strength = phoneInfo[0];
                dbCdma = Util.isNumber(phoneInfo[1]) ? Integer.parseInt(phoneInfo[1]) : 0;
            }
        }
        setParam(536870913, Util.replaceNull(net));
        setParam(536870914, Util.replaceNull(strength));
        setParam(536870915, Util.replaceNull(wifiStrength));
        setParam(536870916, dbWifi);
        setParam(536870917, dbCdma);
        Logger.i(TAG, "network info: " + net + ", " + strength + ", " + wifiStrength + ", " + dbWifi + ", " + dbCdma);
    }

    /**
     * Decides whether a public call must be queued. A replayed call matches the current task's
     * name while that task is unstarted, so it is marked started and returns false, and the method
     * runs for real. Otherwise the call is queued while PREPARING or while the queue drains; e.g.
     * a start() made during preparation is queued, and its replay passes. A different call
     * arriving mid-drain finds no match and is appended behind the tasks ahead of it.
     */
    private boolean isPending(String taskName) {
        boolean ret = false;
        if (mCurrentTask != null && mCurrentTask.name.equals(taskName) && !mCurrentTask.started) {
            mCurrentTask.started = true;
        } else if (mPlayerState == PlayerState.PREPARING || mIsRunningPendingTasks) {
            ret = true;
        }
        return ret;
    }

    /**
     * Called from onPrepared and from error -2. On a retryable open failure with attempts left, it
     * spends one attempt and reopens instead of replaying anything. Otherwise it replays queued
     * calls in order, stopping right after a replayed prepareAsync so the rest wait for that
     * open's result; only an empty queue clears mIsRunningPendingTasks.
     */
    private void runPendingTasks(boolean fromOpenError) {
        if (fromOpenError && mIsOpenConnectFailed && (mCurrentOpenRetryTimes > 0)) {
            mCurrentOpenRetryTimes--;
            Logger.i(TAG, "reconnect on open failed, " + mCurrentOpenRetryTimes + " times left");
            // Leaving PREPARING here keeps isPending from queuing the reopen on account of that
            // state.
            mPlayerState = PlayerState.IDLE;
            prepareAsync();
            return;
        }
        while (!mPendingTasks.isEmpty()) {
            mIsRunningPendingTasks = true;
            mCurrentTask = mPendingTasks.poll();
            // The runnable re-enters the public method, and isPending lets it through because
            // mCurrentTask now carries its name.
            mCurrentTask.task.run();
            // prepareAsync之后的任务等待下一次onPrepared再执行
            if (mCurrentTask.name.equals("prepareAsync")) {
                return;
            }
        }
        mIsRunningPendingTasks = false;
    }

    /**
     * Called from postEventFromNative. Resets the retry budget, reports network info, then
     * re-sends the volume and seek mode for the newly opened stream before notifying the listener
     * and replaying queued calls. The listener is posted, so it may run after the queued calls
     * have already executed.
     */
    private void onPrepared() {
        mPlayerState = PlayerState.PREPARED;
        mIsOpenConnectFailed = false;
        mCurrentOpenRetryTimes = mOpenRetryTimes;
        recordNetworkInfo();
        // E.g. prepareAsync at 1000 ms and this event at 1450 ms gives 450.
        final int elapsedTime = (int) (System.currentTimeMillis() - mStartTimestampMs);
        Logger.i(TAG, "onPrepared: " + elapsedTime + " ms");
        if (mVolume >= 0) {
            setParam(257, mVolume);
        }
        if (mSeekMode != -1) {
            setParam(285212705, mSeekMode);
        }
        if (mOnPreparedListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOnPreparedListener.onPrepared(elapsedTime);
                }
            });
        }
        runPendingTasks(false);
    }

    /**
     * The listener receives only what and extra, posted to the main looper; with no listener, only
     * the log line remains.
     */
    private void onInfo(final MediaPlayer mp, final int what, final int extra) {
        Logger.i(TAG, "onInfo: " + what + ", " + extra);
        if (mOnInfoListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOnInfoListener.onInfo(what, extra);
                }
            });
        }
    }

    private void onCompletion(final MediaPlayer mp) {
        if (mOnCompletionListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOnCompletionListener.onCompletion();
                }
            });
        }
    }

    /**
     * Side effects run before the listener: -4 re-enables seeking, and -2 drives the open retry or
     * queue replay, both synchronously on the caller's thread. The listener call is posted to the
     * main looper, so each retried open failure also reaches it.
     */
    private void onError(final int errorCode) {
        Logger.e(TAG, "onError: " + errorCode);
        switch (errorCode) {
            case -4:
                mIsReadyToSeek = true;
                break;
            case -2:
                runPendingTasks(true);
                break;
            default:
                break;
        }
        if (mOnErrorListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOnErrorListener.onError(errorCode);
                }
            });
        }
    }

    private void onBufferingUpdate(final int percent) {
        Logger.i(TAG, "onBufferingUpdate: " + percent);
        if (mOnBufferingUpdateListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOnBufferingUpdateListener.onBufferingUpdate(percent);
                }
            });
        }
    }

    /**
     * Only called for positive sizes after the getter fields were updated; the engine parameter is
     * set before the listener is posted.
     */
    private void onVideoSizeChanged(final int width, final int height) {
        Logger.i(TAG, "onVideoSizeChanged");
        setParam(256, 0);
        if (mOnVideoSizeChangedListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            });
        }
    }

    /**
     * Re-enables seekTo before the listener is posted, so a seek issued from inside the listener
     * is accepted.
     */
    private void onSeekComplete() {
        Logger.i(TAG, "onSeekComplete");
        mIsReadyToSeek = true;
        if (mOnSeekCompleteListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            });
        }
    }

    /**
     * Maps engine pixel formats for the listener: 0 stays 0, 32 becomes 2, and anything else
     * becomes -1. Called directly on the thread that delivered the frame, not posted.
     */
    private void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
        int f = -1;
        switch (format) {
            case 0:
                f = 0;
                break;
            case 32:
                f = 2;
                break;
        }
        if (mOnVideoFrameListener != null) {
            mOnVideoFrameListener.onVideoFrameAvailable(data, size, width, height, f, ts);
        }
    }

    /**
     * Passed straight through on the delivering thread without posting; bits per sample is always
     * 16 from audioDataFromNative.
     */
    private void onAudioFrameAvailable(byte[] data, int size, int rate, int channels, int bitsPerSample, long ts) {
        if (mOnAudioFrameListener != null) {
            mOnAudioFrameListener.onAudioFrameAvailable(data, size, rate, channels, bitsPerSample, ts);
        }
    }

    /**
     * Called directly on the delivering thread; without a listener, the captured bytes are
     * dropped.
     */
    private void onImageCaptured(byte[] data) {
        if (mOnImageCapturedListener != null) {
            mOnImageCapturedListener.onImageCaptured(data);
        }
    }

    /**
     * Implemented in the loaded native library; every method after nativeInit takes the handle it
     * returned, and nativeInit receives the WeakReference that the static callbacks unwrap.
     */
    private native long nativeInit(Object mediaplayer_this, String pluginListPath, int configs);

    private native int nativeUninit(long nativeContext);

    private native int nativeOpen(long nativeContext, String path, int flag);

    private native int nativePlay(long nativeContext);

    private native int nativePause(long nativeContext);

    private native int nativeStop(long nativeContext);

    private native long nativeGetPos(long nativeContext);

    private native int nativeSetPos(long nativeContext, long msec);

    private native long nativeGetDuration(long nativeContext);

    private native int nativeSetView(long nativeContext, Object view);

    private native int nativeGetParam(long nativeContext, int key, int arg1, Object obj);

    private native int nativeSetParam(long nativeContext, int key, int arg1, Object obj);

    /**
     * A deferred call: name links the replayed runnable back to isPending, and started lets only
     * the first re-entry bypass the queue.
     */
    private class PendingTask {
        private Runnable task;
        private String name;
        private boolean started = false;

        PendingTask(Runnable task, String name) {
            this.task = task;
            this.name = name;
        }
    }

    /**
     * Owns the AudioTrack that plays 16-bit PCM from audioDataFromNative; the track is created on
     * the format event, replaced on each new format and freed by release.
     */
    private class AudioRender {

        private MediaPlayer mediaPlayer;
        private AudioTrack audioTrack;

        private int latencyMs = 0;

        AudioRender(Context context, MediaPlayer mp) {
            mediaPlayer = mp;
            audioTrack = null;

            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // latencyMs becomes 250 when Bluetooth A2DP output is on at construction and stays 0
            // otherwise.
            if (audioManager != null) {
                if (audioManager.isBluetoothA2dpOn()) {
                    latencyMs = 250;
                }
            }
        }

        /**
         * Returns 0 with a playing track, or -1 with no track.
         */
        int startTrack(int rate, int channels) {
            if (audioTrack != null) {
                releaseTrack();
            }

            // A channel count of 1 selects mono and any other count selects stereo.
            int channelConfig = (channels == 1) ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            int minBufferSize = AudioTrack.getMinBufferSize(rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            if (minBufferSize == AudioTrack.ERROR_BAD_VALUE || minBufferSize == AudioTrack.ERROR) {
                return -1;
            }

            // The buffer is twice the platform minimum but at least 8192 bytes; e.g. a minimum of
            // 3528 gives 7056, which is raised to 8192, while 6000 gives 12000.
            int bufferSize = 2 * minBufferSize;
            bufferSize = (bufferSize >= 8192 ? bufferSize : 8192);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize, AudioTrack.MODE_STREAM);
            if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                audioTrack.release();
                audioTrack = null;
                return -1;
            }

            // 缓冲区时长（毫秒），最高位置1后交给native层
            int latency = bufferSize * 1000 / (rate * channels * 2) | 0x80000000;
            mediaPlayer.setParam(285212704, latency);
            audioTrack.play();
            return 0;
        }

        /**
         * Nothing is written before a track exists or for non-positive lengths; length is narrowed
         * to int for the write.
         */
        void writeFrame(byte[] data, long length) {
            if (audioTrack != null && (length > 0)) {
                audioTrack.write(data, 0, (int) length);
            }
        }

        /**
         * Stops before releasing and nulls the field, so repeated calls do nothing more and
         * startTrack can build a fresh track.
         */
        void releaseTrack() {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
        }

        AudioTrack getTrack() {
            return audioTrack;
        }
    }

    /**
     * Compares each connectivity broadcast's extraInfo with the last name seen; a non-null change
     * re-sends network details and then sets parameter 536870912 with 0 on the engine.
     */
    private BroadcastReceiver mNetworkStatusReceiver = new BroadcastReceiver() {
        @TargetApi(11)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_NET.equals(action)) {
                String newName = intent.getStringExtra("extraInfo");
                if (newName != null && !newName.equals(mNetworkName)) {
                    Logger.i(TAG, "onNetworkChanged !");
                    recordNetworkInfo();
                    setParam(536870912, 0);
                }
                // Stored even when null, so the next non-null name after a disconnect always
                // counts as a change.
                mNetworkName = newName;
            }
        }
    };
}
