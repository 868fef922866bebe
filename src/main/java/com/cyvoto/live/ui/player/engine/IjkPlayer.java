/*
 * Plays voice messages through one IjkMediaPlayer, taking them from a list set with setPlaylist.
 * playMessage releases any previous engine, picks the local or remote URL and prepares
 * asynchronously. The prepared handler then starts playback, reapplies the chosen speed and
 * schedules progressTask, which publishes the position and periodically reports listening progress
 * through CourseApi. Each internal engine handler forwards to an optional external listener set
 * through the setOn… methods. Completion resets the engine and, when autoNext is set, moves on to
 * the next voice message.
 */
package com.cyvoto.live.ui.player.engine;

import android.os.PowerManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.socket.CourseApi;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.widget.note.AudioItemView;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends BasePlayer {

    private IjkMediaPlayer mediaPlayer;
    private CourseInfo courseInfo;
    private boolean errorOccurred = false;
    private static IjkPlayer instance;
    /**
     * Counts progress ticks since the last accepted report; reportProgress sends the count divided
     * by 10 and clears it only when the report succeeds.
     */
    private int progressTicks = 0;

    MCMessage currentMessage;

    /**
     * Set when no voice message follows the current one; playMessage clears it.
     */
    public boolean noMoreVoice;
    ProgressTimer.Task progressTask = new ProgressTimer.Task() {
        @Override
        public boolean onTick() {
            if (mediaPlayer != null) {
                position = (int) mediaPlayer.getCurrentPosition();
                if (infoHandler != null) {
                    infoHandler.onInfo(mediaPlayer, -100, position);
                }

                if (listener != null) {
                    listener.onPositionChanged(position);
                }

                progressTicks++;

                // Past 200 ticks, a report is tried on every tick until one succeeds, because
                // reportProgress resets the count only on success.
                if (progressTicks > 200) { // 累计超过200次后提交进度
                    reportProgress();
                }
            }

            return infoHandler != null && mediaPlayer != null && mediaPlayer.isPlaying();
        }
    };

    public static IjkPlayer getInstance() {
        if (instance == null) {
            instance = new IjkPlayer();
        }
        return instance;
    }


    /**
     * Builds an engine only when none exists. reset nulls the field, so each playMessage after a
     * reset gets a fresh engine with MediaCodec decoding, a partial wake lock and all internal
     * handlers attached.
     */
    public void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            mediaPlayer.setWakeMode(BdApplication.getInstance().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeHandler);
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnInfoListener(infoHandler);
            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
            mediaPlayer.setOnPreparedListener(preparedHandler);

            state = PlayState.STATE_PREPARE;
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void clearDisplay() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }

    }

    /**
     * reset releases the finished engine before the next message is chosen, so playNextVoice
     * starts on a fresh one.
     */
    public void onPlayCompleted() {
        reset();
        if (autoNext) {
            playNextVoice();
        }
    }


    /**
     * External listeners set by the setOn… methods; the handlers below forward engine events to
     * them when set.
     */
    private IjkMediaPlayer.OnPreparedListener preparedListener;
    private IjkMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    private IjkMediaPlayer.OnCompletionListener completionListener;
    private IjkMediaPlayer.OnErrorListener errorListener;
    private IjkMediaPlayer.OnInfoListener infoListener;
    private IjkMediaPlayer.OnBufferingUpdateListener bufferingListener;

    private IjkMediaPlayer.OnPreparedListener preparedHandler = new IjkMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                applySpeed(speedIndex);
                ProgressTimer.schedule(100, progressTask);
                setState(PlayState.STATE_PLAY);
                duration = (int) mediaPlayer.getDuration();
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        }
    };

    /**
     * Does nothing for a missing or empty list. Otherwise it plays the next voice message or sets
     * noMoreVoice, and tells the PlayerListener with a null section.
     */
    public void playNextVoice() {
        if (messages == null || messages.isEmpty()) {
            return;
        } else {
            MCMessage msg = findNextVoice();
            if (msg == null) {
                noMoreVoice = true;
            } else {
                playMessage(msg);
                if (listener != null) listener.onPlayRequested(null);
            }
        }
    }

    /**
     * Finds the message whose id equals the current one and returns the first VOICE message after
     * it. For the list voice A, text B, voice C, with A current, B is passed over and C is
     * returned. It returns null when nothing is current, the id is not found or no voice message
     * follows. The flag is tested before the id match, so the current message itself is never
     * returned.
     */
    private MCMessage findNextVoice() {
        if (currentMessage != null) {
            boolean isPlayNext = false;
            for (int i = 0; i < messages.size(); i++) {
                MCMessage msg = messages.get(i);
                if (isPlayNext) {
                    if (msg.getType() == MCMessage.Type.VOICE) {
                        return msg;
                    }
                }

                if (msg.getMsgId() != null && msg.getMsgId().equals(currentMessage.getMsgId())) {
                    isPlayNext = true;
                }
            }
        }
        return null;
    }

    private List<MCMessage> messages;

    public void setPlaylist(List<MCMessage> messages, CourseInfo courseInfo) {
        this.messages = messages;
        this.courseInfo = courseInfo;
    }

    private IjkMediaPlayer.OnVideoSizeChangedListener videoSizeHandler = new IjkMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
            }
        }
    };

    private IjkMediaPlayer.OnCompletionListener completionHandler = new IjkMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // After an error with what -10000, completion neither advances playback nor reaches
            // the external listener until reset clears the flag.
            if (!errorOccurred) {
                onPlayCompleted();
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        }
    };

    private IjkMediaPlayer.OnErrorListener errorHandler = new IjkMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Only what -10000 is recorded; every error is still forwarded, and false is returned.
            switch (what) {
                case -10000: {
                    errorOccurred = true;
                    break;
                }
            }
            if (errorListener != null) {
                errorListener.onError(mp, what, extra);
            }
            return false;
        }
    };

    private IjkMediaPlayer.OnInfoListener infoHandler = new IjkMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Also receives the -100 position events from progressTask, with the position in
            // extra.
            if (infoListener != null) infoListener.onInfo(mp, what, extra);
            return false;
        }
    };

    private IjkMediaPlayer.OnBufferingUpdateListener bufferingHandler = new IjkMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    private String msgId;
    private String url;

    // 播报一段音频
    public void playMessage(MCMessage message) {
        if (message != null) {
            // Stops other audio and pauses PlayManager's player, then releases this engine, so
            // only one source sounds at a time.
            noMoreVoice = false;

            AudioItemView.stopPlayback();
            PlayManager.getInstance().pause();
            reset();
            this.currentMessage = message;
            this.msgId = message.getMsgId();
            // A local path is used only when it is longer than 5 characters; otherwise the remote
            // URL is used.
            if (!TextUtils.isEmpty(message.getLocalurl()) && message.getLocalurl().length() > 5) {
                this.url = message.getLocalurl();
            } else {
                this.url = message.getUrl();
            }

            try {
                initPlayer();
                if (mediaPlayer != null) {
                    // Set directly, so the PlayerListener hears of no change until onPrepared
                    // switches the state to STATE_PLAY.
                    state = PlayState.STATE_PREPAREING;
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                }
            } catch (IOException e) {
                e.printStackTrace();
                reset();
            }
        }
    }

    static {
        // Loads the native player libraries once when the class loads; any exception is swallowed.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Exception ignored) {
        }
    }

    FileDownloader downloader;
    IjkPlayer() {
        if (downloader == null) downloader = FileDownloader.getInstance("im_voice");
    }

    @Override
    public void start3() {
        // Logs the current user in through CourseApi, then resends the stored video size to the
        // size listener before resuming. An engine exception, including a missing engine, is only
        // printed.
        UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
        CourseApi.getInstance().login(user.getId(), user.getSskey());
        try {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mediaPlayer, getVideoWidth(), getVideoHeight(), 0, 0);
            }
            mediaPlayer.start();
            setState(PlayState.STATE_PLAY);
            ProgressTimer.schedule(100, progressTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setState(PlayState state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // The state becomes STATE_PAUSE and the listener is told even when no engine exists.
        setState(PlayState.STATE_PAUSE);
    }

    @Override
    public void seekTo(int offset) {
        if (offset < 0) {
            offset = 0;
        }
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(offset);
        }
    }


    @Override
    public void seekBy(int offset) {
        // Does nothing without a live mediaPlayer. A negative target is clamped to 0 by
        // seekTo.
        if (mediaPlayer != null) {
            seekTo((int) mediaPlayer.getCurrentPosition() + offset);
        }
    }

    @Override
    public void stop() {
        // The listener is told before the engine stops.
        setState(PlayState.STATE_STOP);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void reset() {
        // Stops the engine, then releases it on a new thread so the caller does not wait. The
        // field is nulled at once, and the thread keeps its own reference. url and errorOccurred
        // are cleared only when an engine existed.
        super.reset();
        if (mediaPlayer != null) {
            stop();
            final IjkMediaPlayer player = mediaPlayer;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.release();
                }
            }).start();
            mediaPlayer = null;
            url = null;
            errorOccurred = false;
        }
    }

    @Override
    public void setSpeed(int speed) {
        applySpeed(speed);
    }

    public void close() {
        stop();
    }

    public void refreshVideoSize() {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(mediaPlayer, getVideoWidth(), getVideoHeight(), 0, 0);
        }
    }

    public boolean isCurrentMsg(String msgId) {
        if (this.msgId != null) {
            return this.msgId.equals(msgId);
        } else {
            return false;
        }
    }

    /**
     * Maps an index to a rate: 0 gives 1.0, 1 gives 1.25, 2 gives 1.5, 3 gives 1.75, and any other
     * value gives 1.0. It leaves speedIndex unchanged, and onPrepared reapplies speedIndex.
     */
    public void applySpeed(int speed) {
        if (mediaPlayer != null) {
            float spd = 1;
            if (speed == 1) {
                spd = 1.25f;
            } else if (speed == 2) {
                spd = 1.5f;
            } else if (speed == 3) {
                spd = 1.75f;
            }
            mediaPlayer.setSpeed(spd);
        }
    }

    public int getSpeedIndex() {
        return speedIndex;
    }

    private int speedIndex = 0;

    /**
     * Steps speedIndex through 0, 1, 2, 3 and back; from 3 it becomes 4 % 4 = 0, which is 1.0
     * speed.
     */
    public void cycleSpeed() {
        speedIndex++;
        speedIndex = speedIndex % 4;
        applySpeed(speedIndex);
    }

    public void setOnPreparedListener(IjkMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(IjkMediaPlayer.OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    public void setOnCompletionListener(IjkMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(IjkMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(IjkMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnBufferingUpdateListener(IjkMediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    private boolean autoNext;
    /**
     * Identifies the pending report. A new UUID is drawn only after microOnline returns true, so
     * retries reuse the same id.
     */
    private String reportId = UUID.randomUUID().toString();

    /**
     * Skips when no ticks are pending. It sends the course id from setPlaylist and the ticks
     * divided by 10. For example, 205 ticks send 20; on success the count drops to 0, and the
     * remainder is not sent.
     */
    public void reportProgress() {
        if (this.progressTicks != 0) {
            if (CourseApi.getInstance().microOnline(courseInfo.getId(), (progressTicks / 10), reportId)) {
                this.reportId = UUID.randomUUID().toString();
                this.progressTicks = 0;
            }
        }
    }
}
