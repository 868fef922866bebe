/*
 * Shows one voice clip as a list item and plays it through one AudioPlayer and one FileDownloader
 * shared by all instances. Static state records the clip being played (currentInfo), the clip
 * being fetched (downloadingInfo), and a map from audio id to the attached views for that id. This
 * map lets every view of the same clip mirror one playback. play() pauses, resumes, plays a local
 * file or starts a download, and schedules pollCallback every 200 ms to push progress and state
 * into matching views. The same poll starts playback once a pending download finishes. setInfo
 * must run before play, since play reads info.
 */
package com.cyvoto.live.widget.note;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.util.AudioPlayer;
import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.ui.player.control.PlayManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 类描述：音频 View
 */
public class AudioItemView extends LinearLayout {
  /**
   * Codes for setState; a call with the code already held changes nothing on screen.
   */
  static final int STATE_IDLE = 1;
  static final int STATE_PLAYING = 2;
  static final int STATE_PAUSED = 3;
  static final int STATE_STOPPED = 4;
  static final int STATE_BUFFERING = 5;
  static final int STATE_FAILED = 6;
  public static String cacheName = "qa_vd";
  /**
   * Values are raw LinkedLists of AudioItemView, cast on read; registerView adds views, and
   * onDetachedFromWindow or releaseAll removes them.
   */
  static Map<String, LinkedList> audioIdToViews = new HashMap<String, LinkedList>();
  static AudioPlayer audioPlayer;
  static FileDownloader downloader;
  static EditItemInfo currentInfo;
  static EditItemInfo downloadingInfo;
  /**
   * On any player state change, every registered view showing currentInfo's clip is reset to
   * STATE_STOPPED, whatever the new state is.
   */
  static AudioPlayer.Listener playCompleteListener = new AudioPlayer.Listener() {
    @Override
    public void onStateChanged(int previousState) {
      if (currentInfo == null) {
        return;
      }
      LinkedList views = audioIdToViews.get(currentInfo.getAudioId());
      if (views != null) {
        for (Object obj : views) {
          AudioItemView view = (AudioItemView) obj;
          if (isSameAudio(currentInfo, view.info)) {
            view.setState(STATE_STOPPED);
          }
        }
      }
    }
  };
  public ProgressTimer.Handle pollTask;
  AudioView audioView;
  EditItemInfo info;
  PlayCheckListener listener;
  /**
   * Each tick updates only views of currentInfo's clip. Returns true while audio plays or a
   * download is pending, and false once neither holds.
   */
  static ProgressTimer.Task pollCallback = new ProgressTimer.Task() {
    @Override
    public boolean onTick() {
      if (currentInfo == null) {
        return false;
      }
      LinkedList views = audioIdToViews.get(currentInfo.getAudioId());
      if (views != null) {
        for (Object obj : views) {
          AudioItemView view = (AudioItemView) obj;
          boolean currentAudio = isSameAudio(currentInfo, view.info);
          // Progress and play or pause state are pushed only once the player reports ready.
          if (currentAudio && audioPlayer.ready) {
            view.updateProgress();
            if (audioPlayer.isPlaying()) {
              view.setState(STATE_PLAYING);
            } else {
              view.setState(STATE_PAUSED);
            }
          }
          // The download check runs inside the view loop, so it advances only while at least one
          // view of the current clip is registered.
          if (downloadingInfo != null && currentAudio) {
            if (downloader.getStatus(downloadingInfo.getId()) == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
              audioPlayer.stop();
              PlayManager.getInstance().pause();
              audioPlayer.play(downloadingInfo.getPath());
              // Cleared so later ticks do not restart the same file.
              downloadingInfo = null;
            } else if (downloader.getStatus(downloadingInfo.getId()) == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FAILED) {
              downloadingInfo = null;
              view.setState(STATE_FAILED);
            }
          }
        }
      }
      return audioPlayer.isPlaying() || downloadingInfo != null;
    }
  };
  private Context context;
  private int state;

  /**
   * Only a is null-checked, so b must be non-null; an a with a null audio id never matches, even
   * against a b whose audio id is also null.
   */
  static boolean isSameAudio(EditItemInfo a, EditItemInfo b) {
    return a != null && a.getAudioId() != null && a.getAudioId().equals(b.getAudioId());
  }

  public AudioItemView(Context context) {
    super(context);
    init(context);
  }

  public AudioItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    setOrientation(VERTICAL);
    setPadding(0, ScreenUtils2.dp2px(context, 5), 0, 0);
    // The player and downloader are created once, by the first view, using that view's context,
    // and then shared.
    if (audioPlayer == null) {
      audioPlayer = new AudioPlayer(context, null);
      audioPlayer.setListener(playCompleteListener);
    }
    if (downloader == null) {
      downloader = FileDownloader.getInstance(cacheName);
    }
  }

  private AudioView createAudioView(int type) {
    audioView = new AudioView(context);
    addView(audioView);
    audioView.mTvVoice.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        play();
      }
    });
    return audioView;
  }

  private String getFileName(String url) {
    if (!TextUtils.isEmpty(url)) {
      int i = url.lastIndexOf('/') + 1;
      if (i > 0 && i < url.length()) {
        return url.substring(i);
      }
    }
    return null;
  }

  public void play() {
    String localFile = info.getPath();
    // Moving to a different clip stops the shared player before this view takes over.
    if (currentInfo != null && currentInfo.getAudioId() != null && !currentInfo.getAudioId().equals(info.getAudioId())) {
      stopPlayback();
    }
    // Cleared so a pending download of an earlier clip cannot start playing on a later tick.
    downloadingInfo = null;
    currentInfo = info;
    registerView();
    // When not autoplaying and the listener's check returns true, play stops here. By this point
    // currentInfo is already updated and the view registered, but no poll or playback has started.
    if (!info.isAutoPlay() && listener != null && listener.check()) {
      return;
    }
    // The earlier poll is cancelled so that only one runs at a time.
    if (pollTask != null) {
      pollTask.cancel();
    }
    pollTask = ProgressTimer.schedule(200, pollCallback);
    if (audioPlayer.ready) {
      if (audioPlayer.isPlaying()) {
        audioPlayer.pause();
        setState(STATE_PAUSED);
      } else {
        audioPlayer.resume();
        setState(STATE_PLAYING);
      }
    } else if (localFile != null) {
      if (new File(localFile).exists()) {
        setState(STATE_PLAYING);
        PlayManager.getInstance().pause();
        audioPlayer.play(localFile);
      } else {
        // A finished task whose file is gone is removed, so the download below fetches the file
        // again.
        if (downloader.getStatus(info.getId()) == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
          downloader.removeTask(info.getId());
        }
        setState(STATE_BUFFERING);
        // The poll callback watches this and starts playback once the download finishes.
        downloadingInfo = info;
        downloader.download(info.getUrl(), info.getId(), false, "0");
      }
    }
  }

  public void setInfo(EditItemInfo info) {
    if (info != null) {
      // The type is forced to voice before the child view is built.
      info.setType(EditItemInfo.TYPE_VOICE);
      removeAllViews();
      AudioView item = createAudioView(info.getType());
      item.setValue(info);
      this.info = info;
      state = STATE_IDLE;
      // A view rebound to the clip already in play restores its state and progress, and
      // currentInfo is pointed at this info object.
      if (isSameAudio(currentInfo, this.info)) {
        if (audioPlayer.ready) {
          if (audioPlayer.isPlaying()) {
            setState(STATE_PLAYING);
          } else {
            setState(STATE_PAUSED);
          }
        }
        updateProgress();
        currentInfo = this.info;
      }

      registerView();

      // The id comes from the URL's last path segment. The download starts as soon as the item is
      // bound, and path is set to the downloader's file path, which play later checks with
      // File.exists. A URL with no file name leaves id and path as given.
      String audioId = getFileName(info.getUrl());
      if (audioId != null) {
        info.setId(audioId);
        downloader.download(info.getUrl(), audioId, false, "0");
        info.setPath(downloader.getFilePath(audioId));
      }
      if (this.info.isAutoPlay()) {
        // Delay 0 runs play after setInfo returns; the autoplay flag is cleared afterwards so the
        // clip plays once, and returning false stops the task.
        ProgressTimer.schedule(0, new ProgressTimer.Task() {
          @Override
          public boolean onTick() {
            play();
            AudioItemView.this.info.setAutoPlay(false);
            return false;
          }
        });
      }
    }
  }

  public void setState(int state) {
    if (this.state != state) {
      switch (state) {
        case STATE_IDLE:
          audioView.mTvVoice.setProgress(0);
          audioView.setPlaying(false);
          audioView.mTvTxt.setText("点击播放");
          break;
        case STATE_PLAYING:
          audioView.mTvTxt.setText("暂停收听");
          if (this.state != STATE_PLAYING) {
            audioView.setPlaying(true);
          }
          break;
        case STATE_PAUSED:
          audioView.mTvTxt.setText("继续收听");
          if (this.state != STATE_PAUSED) {
            audioView.setPlaying(false);
          }
          break;
        case STATE_STOPPED:
          audioView.mTvVoice.setProgress(0);
          audioView.setPlaying(false);
          audioView.mTvTxt.setText("点击播放");
          break;
        case STATE_FAILED:
          audioView.mTvTxt.setText("下载失败");
          break;
        case STATE_BUFFERING:
          audioView.mTvTxt.setText("正在缓冲");
          break;
        default:
          break;
      }
      this.state = state;
    }
  }

  /**
   * Integer arithmetic: position 30000 with duration 600 gives 30000 / 10 / 600 = 5. A duration of
   * 0 is skipped to avoid dividing by zero.
   */
  public void updateProgress() {
    if (info.getDuration() != 0) {
      audioView.mTvVoice.setProgress(audioPlayer.getPosition() / 10 / info.getDuration());
    }
  }

  private void registerView() {
    String audioId = info.getAudioId();
    // The view is removed from every list first, so it sits in at most one list, the one for its
    // current audio id; a null id is a valid HashMap key.
    for (LinkedList list : audioIdToViews.values()) {
      list.remove(this);
    }
    LinkedList viewList = audioIdToViews.get(audioId);
    if (viewList == null) {
      viewList = new LinkedList<>();
      audioIdToViews.put(audioId, viewList);
    }
    viewList.add(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // A view that never received info was never registered, so there is nothing to remove.
    if (info != null) {
      LinkedList viewList = audioIdToViews.get(info.getAudioId());
      if (viewList != null) {
        viewList.remove(this);
      }
    }
  }

  public void setListener(PlayCheckListener listener) {
    this.listener = listener;
  }

  /**
   * Stops only the player; currentInfo, downloadingInfo and the view map are left unchanged.
   */
  public static void stopPlayback() {
    if (audioPlayer != null) {
      audioPlayer.stop();
    }
  }

  /**
   * Clears all shared tracking and stops the player; views keep whatever state they last
   * displayed.
   */
  public static void releaseAll() {
    currentInfo = null;
    audioIdToViews.clear();
    downloadingInfo = null;
    if (audioPlayer != null) {
      audioPlayer.stop();
    }
  }

  public interface PlayCheckListener {
    /**
     * Returning true blocks a non-autoplay play request after registration.
     */
    boolean check();
  }
}
