/*
 * Wraps one lazily created IjkMediaPlayer behind the BasePlayer interface, shared through a
 * singleton. load sets the data source and prepares asynchronously, and preparedHandler then
 * starts playback, schedules the progress task, applies the saved speed and records the duration.
 * Private handler objects receive every native callback and pass it on to the optional listeners
 * set through the setters, while setState also reports state changes to PlayManager's listener.
 * The progress task feeds position ticks to the info listener, enforces the trial limit and counts
 * ticks for micro-section play-time reports. Completion posts CODE_12 to a handler that asks
 * PlayManager to play the next item.
 */
package com.cyvoto.live.ui.player.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.socket.CourseApi;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.model.vod.VodParams;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.widget.note.AudioItemView;

import java.io.IOException;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * =====================================================================<br>
 * <b>功能描述</b>：ijk 播放器
 * <p>
 * <br>=====================================================================
 */
public class IjkVideoPlayer extends BasePlayer {

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static IjkVideoPlayer instance;

  public static IjkVideoPlayer getInstance() {
    if (instance == null) {
      instance = new IjkVideoPlayer();
    }
    return instance;
  }

  private IjkMediaPlayer mediaPlayer;

  static {
    // Runs once when the class is initialized, before any player exists; an exception here is
    // caught and ignored.
    try {
      IjkMediaPlayer.loadLibrariesOnce(null);
      IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    } catch (Exception e) {
    }
  }

  /**
   * Builds a player only when none exists, so repeated calls keep the current instance. The native
   * player is wired to the private handlers rather than to client listeners, so listeners can be
   * replaced later without touching it. The state is assigned directly, so PlayManager's listener
   * is not told about PREPARE.
   */
  public void createPlayer() {
    if (mediaPlayer == null) {
      mediaPlayer = new IjkMediaPlayer();
      mediaPlayer.setOption(4, "mediacodec", 1);
      mediaPlayer.setWakeMode(BdApplication.getInstance().getApplicationContext(), 1);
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

  /**
   * Passing null detaches the surface but keeps the player and its position.
   */
  public void clearDisplay() {
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(null);
    }
  }

  /**
   * Path of the last load; it lets a repeated load of the same path skip preparation. It is
   * cleared on a failed setDataSource and on reset.
   */
  private String url;

  @Override
  public void load(VodParams params) {
    super.load(params);
    String videoPath = params.joinUrl;

    // Compared before url is overwritten. Loading the same joinUrl twice makes the second call
    // only stop note audio, with no new prepare.
    boolean isSame = TextUtils.equals(url, videoPath);

    url = videoPath;
    AudioItemView.stopPlayback();
    if (!isSame)
      try {
        createPlayer();
        if (mediaPlayer != null) {
          mediaPlayer.setDataSource(url);
          mediaPlayer.prepareAsync();
        }
      } catch (IOException e) {
        // Clearing url lets a retry with the same path be treated as new instead of skipped.
        url = null;
        e.printStackTrace();
      }
  }

  @Override
  public void start3() {
    // Micro sections log in to the course socket before playback resumes.
    if (section != null && section.isMICRO()) {

      UserInfo userInfo = CurrentUserManager.getInstance().getCurrentUser();
      CourseApi.getInstance().login(userInfo.getId(), userInfo.getSskey());
    }

    // With no player, start throws a NullPointerException that is caught here, so the state never
    // becomes PLAY.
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

  /**
   * Use this rather than assigning state directly whenever PlayManager's listener must hear about
   * the change.
   */
  private void setState(PlayState state) {
    this.state = state;
    if (PlayManager.getInstance().getListener() != null) {
      PlayManager.getInstance().getListener().onStateChanged(state);
    }
  }

  @Override
  public void pause() {

    if (mediaPlayer != null) {
      mediaPlayer.pause();

    }
    // The state becomes PAUSE even when no player exists.
    setState(PlayState.STATE_PAUSE);
  }

  @Override
  public void seekTo(int position) {
    // Negative targets are clamped to the start.
    if (position < 0) {
      position = 0;
    }
    if (mediaPlayer != null) {

      mediaPlayer.seekTo(position);
    }
  }

  @Override
  public void seekBy(int position) {

    // The offset is added to the player's current position in milliseconds; with no player it is
    // ignored. At 30000 ms, seekBy(-45000) seeks to 0.
    if (mediaPlayer != null) {
      seekTo((int) mediaPlayer.getCurrentPosition() + position);
    }
  }

  @Override
  public void stop() {
    // The state is published before the native stop runs.
    setState(PlayState.STATE_STOP);
    if (mediaPlayer != null) {
      mediaPlayer.stop();
    }
  }

  @Override
  public void reset() {
    // The native player is released and url and hasError are cleared only when a player exists;
    // clearing url makes the next load prepare again even for the same path.
    super.reset();
    if (mediaPlayer != null) {
      stop();
      mediaPlayer.release();
      mediaPlayer = null;
      url = null;
      hasError = false;
    }
  }

  @Override
  public void setSpeed(int position) {
    applySpeed(position);
  }

  /**
   * Each tick reads the position, stops playback once a trial section reaches its limit, and sends
   * a synthetic info event with what -100 and the position as extra through infoHandler. The
   * return value reports whether the player is still playing.
   */
  ProgressTimer.Task progressTask = new ProgressTimer.Task() {
    @Override
    public boolean onTick() {
      if (infoHandler != null && mediaPlayer != null) {
        position = (int) mediaPlayer.getCurrentPosition();
        // position / 60000 gives whole minutes: with trialTime 3, 179999 gives 2 and continues,
        // while 180000 gives 3 and stops.
        if (section != null && section.isTry() && position / 60000 >= section.trialTime) {
          stop();
        }

        infoHandler.onInfo(mediaPlayer, -100, position);
        reportCounter++;

        // The first report runs on the 201st tick and passes 201 / 10 = 20. The counter is only
        // reset when the server accepts the report, so until then each later tick tries again.
        if (reportCounter > 200) reportPlayTime();
      }

      return (infoHandler != null && mediaPlayer != null && mediaPlayer.isPlaying());
    }
  };

  /**
   * Index 0 to 3 maps to 1.0, 1.25, 1.5 and 1.75; any other index falls back to 1.0.
   */
  public void applySpeed(int speedItem) {
    if (mediaPlayer != null) {
      float speed = 1.0f;
      switch (speedItem) {
        case 0:
          speed = 1.0f;
          break;
        case 1:
          speed = 1.25f;
          break;
        case 2:
          speed = 1.5f;
          break;
        case 3:
          speed = 1.75f;
          break;
      }
      mediaPlayer.setSpeed(speed);
    }
  }

  public void stopPlayback() {
    stop();
  }

  public void refreshVideoSize() {
    if (videoSizeListener != null) {
      videoSizeListener.onVideoSizeChanged(mediaPlayer, getVideoWidth(), getVideoHeight(), 0, 0);
    }
  }

  /**
   * Client listeners are optional; each handler checks for null before forwarding.
   */
  private IMediaPlayer.OnPreparedListener preparedListener;
  private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
  private IMediaPlayer.OnCompletionListener completionListener;
  private IMediaPlayer.OnErrorListener errorListener;
  private IMediaPlayer.OnInfoListener infoListener;
  private IMediaPlayer.OnBufferingUpdateListener bufferingListener;

  public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
    this.preparedListener = listener;
  }

  public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
    this.videoSizeListener = listener;
  }

  public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    this.completionListener = listener;
  }

  public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
    this.errorListener = listener;
  }

  public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    this.infoListener = listener;
  }

  public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
    this.bufferingListener = listener;
  }

  /**
   * Playback starts as soon as preparation ends, so load alone begins playing. The duration is
   * stored before the client listener runs, so the listener can read it.
   */
  private IMediaPlayer.OnPreparedListener preparedHandler = new IMediaPlayer.OnPreparedListener() {
    @Override
    public void onPrepared(IMediaPlayer mp) {
      if (mediaPlayer != null) {
        mediaPlayer.start();

        ProgressTimer.schedule(100, progressTask);

        setState(PlayState.STATE_PLAY);
        applySpeed(AppConfig.getInstance().getPlaySpeedIndex());
        duration = (int) mediaPlayer.getDuration();
        if (preparedListener != null) preparedListener.onPrepared(mp);

      }
    }
  };

  private IMediaPlayer.OnVideoSizeChangedListener videoSizeHandler =
      new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum,
                                       int sarDen) {
          if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
          }
        }
      };

  /**
   * The no-argument Handler binds to the looper of the thread that creates the instance. Only
   * CODE_12 is acted on; other codes are ignored.
   */
  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {

      switch (msg.what) {
        case VodPlayer.PlaybackCodes.CODE_12:
          PlayManager.getInstance().playNext();
          break;
        default:
      }
    }
  };
  /**
   * Skipped entirely after a -10000 error. Posting CODE_12 runs playNext in a later message rather
   * than inside this callback.
   */
  private IMediaPlayer.OnCompletionListener completionHandler =
      new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
          if (!hasError) {
            stopPlayback();
            //播完即停
            handler.sendMessage(handler.obtainMessage(VodPlayer.PlaybackCodes.CODE_12));
            setState(PlayState.STATE_STOP);
            if (completionListener != null) {
              completionListener.onCompletion(mp);
            }
          }
        }
      };

  /**
   * Set only by error -10000 and cleared only by reset, so completion stays suppressed until then.
   */
  boolean hasError = false;

  private IMediaPlayer.OnErrorListener errorHandler = new IMediaPlayer.OnErrorListener() {
    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
      switch (what) {
        case -10000:
          hasError = true;
          break;
      }
      if (errorListener != null) {
        errorListener.onError(mp, what, extra);
      }

      // Returning false lets the player go on to its completion callback, which completionHandler
      // ignores after a -10000 error.
      return false;
    }

  };
  /**
   * Also called by progressTask with the synthetic what -100.
   */
  private IMediaPlayer.OnInfoListener infoHandler = new IMediaPlayer.OnInfoListener() {
    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
      if (infoListener != null) {
        infoListener.onInfo(mp, what, extra);
      }

      return false;
    }
  };

  private IMediaPlayer.OnBufferingUpdateListener bufferingHandler =
      new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
          if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(mp, percent);
          }
        }
      };

  /**
   * Replaced by a new random id after each accepted report.
   */
  private String sessionId = UUID.randomUUID().toString();
  int reportCounter = 0;

  public void reportPlayTime() {
    // Nothing is sent for a missing or non-micro section, or when no ticks have been counted.
    if (section == null || !section.isMICRO() || reportCounter == 0) return;
    if (CourseApi.getInstance().microOnline(section.getId(), reportCounter / 10, sessionId)) {
      sessionId = UUID.randomUUID().toString();
      reportCounter = 0;
    }

  }
}
