/*
 * Plays on-demand content through the VOD SDK's VODPlayer behind the BasePlayer interface, shared
 * through a singleton. load builds an InitParam from the VodParams and the current user and asks a
 * new VodSite for the VOD object; onVodObject then marks the player ready and plays the id if it
 * matches the current params. Playback callbacks update state, position and duration here and are
 * forwarded to one optional OnOLPlayListener. A stop callback posts CODE_12 to a handler that asks
 * PlayManager to play the next item.
 */
package com.cyvoto.live.ui.player.engine;

import android.os.Handler;
import android.os.Message;

import com.cyvoto.live.BdApplication;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.model.vod.VodParams;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.widget.note.AudioItemView;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.IVideoIndication;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSDocViewGx;
import com.gensee.vod.VodSite;

import java.util.List;

/**
 * =====================================================================<br>
 * <b>功能描述</b>：点播播放器
 * <p>
 * <br>=====================================================================
 */
public class VodPlayer extends BasePlayer implements GSOLPlayer.OnOLPlayListener, VodSite.OnVodListener {

  private static final String TAG = "VodPlayer";

  private static VodPlayer instance;

  public static VodPlayer getInstance() {
    if (instance == null) {
      instance = new VodPlayer();
    }
    return instance;
  }

  /**
   * Created by createPlayer and released and set to null by reset.
   */
  private VODPlayer vodPlayer;

  /**
   * Kept so clearViews can check which views are attached.
   */
  IVideoIndication videoIndication;
  GSDocViewGx docView;

  /**
   * Ignored when no player exists yet, so call it after load has created one.
   */
  public void setViews(IVideoIndication videoView, GSDocViewGx gsDocViewGx) {
    if (vodPlayer != null) {
      this.docView = gsDocViewGx;
      this.videoIndication = videoView;
      vodPlayer.setGSVideoView(videoIndication);
      vodPlayer.setGSDocViewGx(docView);
    }
  }

  /**
   * Detaches only when both views are the ones attached, so tearing down an older screen does not
   * detach a newer screen's views.
   */
  public void clearViews(IVideoIndication videoView, GSDocViewGx gsDocViewGx){
    if (vodPlayer != null && docView == gsDocViewGx && videoIndication == videoView) {
      vodPlayer.setGSVideoView(null);
      vodPlayer.setGSDocViewGx(null);
    }
  }


  public void createPlayer() {
    if (vodPlayer == null) {
      vodPlayer = new VODPlayer();
      // The argument is ignored; the speed always comes from AppConfig.
      setSpeed(0);
    }
  }

  private VodSite vodSite;

  /**
   * False until onVodObject arrives; while false, start3 reloads instead of resuming.
   */
  private boolean vodReady;

  @Override
  public void load(VodParams params) {
    if (params == null) return;
    super.load(params);

    // During PLAY or PAUSE the call returns after super.load, so new params do not restart
    // playback.
    if (state != PlayState.STATE_PLAY && state != PlayState.STATE_PAUSE) {
      vodReady = false;
      createPlayer();
    } else {
      return;
    }

    InitParam initParam = new InitParam();

    String domain = "vod-site.example";
    if (AppConfigManager.getInstance().getConfig() != null) {
      domain = AppConfigManager.getInstance().getConfig().getGENSEE_DOMAIN();
    }

    UserInfo user = CurrentUserManager.getInstance().getCurrentUser();

    // Without a current user nothing is requested and vodReady stays false.
    if (user != null) {
      //设置域名
      initParam.setDomain(domain);

      //设置服务类型
      initParam.setServiceType(ServiceType.WEBCAST);

      //登录帐号
      initParam.setLoginAccount(params.loginName);

      //登录密码
      initParam.setLoginPwd(params.password);

      //点播密码
      initParam.setVodPwd(params.token);

      //昵称
      initParam.setNickName(user.getName());

      //点播id
      initParam.setLiveId(params.playId);

      // Detaches the old site so a late reply to an earlier request no longer reaches this player.
      if (vodSite != null) {
        vodSite.setVodListener(null);
      }
      vodSite = new VodSite(BdApplication.getInstance());
      vodSite.setVodListener(this);
      vodSite.getVodObject(initParam);
      AudioItemView.stopPlayback();

    }
  }

  /**
   * Plays only when the id matches the current params' playId, passing this object as the playback
   * listener.
   */
  public void playById(String vodId) {
    if (vodPlayer != null && vodParams.playId.equals(vodId))
      vodPlayer.play(vodId, this, "", false);
  }

  @Override
  public void start3() {
    // When not ready, load requests the VOD object and playback starts from onVodObject instead of
    // resume.
    if (!vodReady) {
      load(vodParams);
      return;
    }
    if (vodPlayer != null) {
      vodPlayer.resume();
    }
  }

  @Override
  public void pause() {
    if (vodPlayer != null) {
      vodPlayer.pause();
    }
  }

  @Override
  public void seekTo(int position) {
    if (position < 0) {
      position = 0;
    }
    if (vodPlayer != null) {
      vodPlayer.seekTo(position);
    }
  }

  @Override
  public void seekBy(int position) {

    if (vodPlayer != null) {
      // Uses the last position from onPosition, so at 30000 a call with -45000 seeks to 0.
      seekTo(this.position + position);
    }
  }

  @Override
  public void setSpeed(int position) {
    vodPlayer.setSpeed(AppConfig.getInstance().getVodPlaySpeed(), null);
  }

  @Override
  public void stop() {
    if (vodPlayer != null) {
      vodPlayer.stop();
    }
    // Assigned directly, so PlayManager's listener is not notified.
    state = PlayState.STATE_STOP;
  }

  @Override
  public void reset() {
    super.reset();
    vodReady = false;
    if (vodSite != null) {
      vodSite.setVodListener(null);
      vodSite = null;
    }
    if (vodPlayer != null) {
      vodPlayer.stop();
      vodPlayer.release();
      vodPlayer = null;
    }
  }

  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case PlaybackCodes.CODE_12:
          PlayManager.getInstance().playNext();
          break;
        default:
      }
    }
  };

  /**
   * Only CODE_12 is used in the shown code, by the handlers of both players.
   */
  interface PlaybackCodes {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
    int CODE_8 = 8;
    int CODE_9 = 9;
    int CODE_10 = 10;
    int CODE_11 = 11;
    int CODE_12 = 12;
  }

  private GSOLPlayer.OnOLPlayListener olPlayListener;

  public void setOLPlayListener(GSOLPlayer.OnOLPlayListener listener) {
    this.olPlayListener = listener;
  }

  /**
   * Clears only when the same listener is still registered.
   */
  public void clearOLPlayListener(GSOLPlayer.OnOLPlayListener listener) {
    if(olPlayListener == listener) {
      olPlayListener = null;
    }
  }

  @Override
  public void onInit(int err, boolean isTalk, int duration, List<DocInfo> docInfo) {
    if (olPlayListener != null) {
      olPlayListener.onInit(err, isTalk, duration, docInfo);
    }
    // After forwarding, the duration is stored and onPlayResume marks the state as PLAY.
    this.duration = duration;
    onPlayResume();
  }

  @Override
  public void onAudioLevel(int level) {

  }

  @Override
  public void onPlayStop() {
    //播完即停
    state = PlayState.STATE_STOP;
    if (olPlayListener != null) {
      olPlayListener.onPlayStop();
    }
    // Asks PlayManager to play the next item once playback stops.
    handler.sendMessage(handler.obtainMessage(PlaybackCodes.CODE_12));

  }

  @Override
  public void onPlayPause() {
    state = PlayState.STATE_PAUSE;
    if (olPlayListener != null) {
      olPlayListener.onPlayPause();
    }
  }

  @Override
  public void onPlayResume() {
    state = PlayState.STATE_PLAY;
    if (olPlayListener != null) {
      olPlayListener.onPlayResume();
    }
  }

  @Override
  public void onCaching(boolean isCaching) {
    if (olPlayListener != null) {
      olPlayListener.onCaching(isCaching);
    }
  }

  @Override
  public void onVideoStart() {

  }

  @Override
  public void onPosition(int position) {
    state = PlayState.STATE_PLAY;
    // position / 60000 gives whole minutes: with trialTime 2, 120000 gives 2 and stops playback.
    if (section != null && section.isTry() && position / 60000 >= section.trialTime) {
      stop();
    }

    if (olPlayListener != null) {
      olPlayListener.onPosition(position);
    }
    this.position = position;
  }

  @Override
  public void onSeek(int position) {
    if (olPlayListener != null) {
      olPlayListener.onSeek(position);
    }
  }

  @Override
  public void onChat(List<ChatMsg> chatMsgs) {

  }

  @Override
  public void onVideoSize(int firstVideo, int width, int height) {
    if (olPlayListener != null) {
      olPlayListener.onVideoSize(firstVideo, width, height);
    }
  }

  @Override
  public void onPageSize(int firstPage, int width, int height) {
    if (olPlayListener != null) {
      olPlayListener.onPageSize(firstPage, width, height);
    }
  }

  @Override
  public void onDocInfo(List<DocInfo> docInfos) {

  }

  @Override
  public void onChatCensor(String s, String s1) {

  }

  @Override
  public void onError(int error) {
    if (olPlayListener != null) {
      olPlayListener.onError(error);
    }

    // Errors 1 and 12 are also reported as a stop to the listener, but this player's own
    // onPlayStop is not called, so no next item is posted and the state stays the same.
    if ((error == 1 || error == 12) && olPlayListener != null) {
      olPlayListener.onPlayStop();
    }
  }

  @Override
  public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

  }

  @Override
  public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

  }

  @Override
  public void onVodErr(int i) {
    // Every VOD error code is reported as error 1, so the listener also receives a stop.
    onError(1);
  }

  @Override
  public void onVodObject(String s) {
    // Ready is set even when the id does not match the current params.
    vodReady = true;
    if (s.equals(vodParams.playId)) {
      playById(s);
    }
  }

  @Override
  public void onVodDetail(VodObject vodObject) {
  }
}
