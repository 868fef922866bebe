/*
 * Drives one live-room session for the whole process through a single native routine and relays
 * its events to the app's IRoomCallBack. One of initRt, initRTRoom or initWithWebApi validates the
 * callback, loads the libraries and sets up context services, then creates the routine, registers
 * this object as its room-event receiver and runs the chosen init. OnInit(true) attaches the
 * lazily created feature modules to the routine. join and leave report their outcomes through
 * OnRoomJoin and OnRoomLeave. Session state (own userId, isJoinOK, chat mode, free mode and the
 * shared preferences) is updated before each callback. User join, update and leave events run in
 * order on one single-thread executor, and release tears everything down.
 */
package com.gensee.room;

import android.content.Context;

import com.gensee.as.AsEventImpl;
import com.gensee.audio.AudioEventImpl;
import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IFtCallBack;
import com.gensee.callback.IHongbaoCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IMedalPraiseCallback;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.ITipInfoCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.common.GenseeConfig;
import com.gensee.common.RTSharedPref;
import com.gensee.doc.DocEventImpl;
import com.gensee.entity.LoginResEntity;
import com.gensee.ft.FtEventImpl;
import com.gensee.hongbao.HongbaoEventImpl;
import com.gensee.lod.LodEventImpl;
import com.gensee.media.BlueToother;
import com.gensee.net.LiveInfoReq;
import com.gensee.net.NetChange;
import com.gensee.net.OnNetChangeListener;
import com.gensee.praise.MedalPraiseEventImpl;
import com.gensee.qa.QaEventImpl;
import com.gensee.routine.ChatEventImpl;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.IRoutine;
import com.gensee.routine.Routine;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.utils.FileUtil;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.upload.LogProperty;
import com.gensee.video.VideoEventImpl;
import com.gensee.vote.VoteEventImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class RTRoom extends AbsModule implements OnNetChangeListener, IRTEvent.IRoomEvent {
    private final static String TAG = "RTRoom";
    /**
     * Single instance, created on the first getIns call.
     */
    private static RTRoom ins = null;
    /**
     * Set by onSelfJoin when the own user is first registered. Cleared by OnRoomLeave,
     * OnRoomReconnecting and release. leave only asks the routine to leave while this is true and
     * userId is non-zero.
     */
    private boolean isJoinOK = false;
    /**
     * Pending live-info request: getLiveInfo sets it when no preview URL is known yet, and
     * OnSettingSet fulfils it when that URL arrives; getInfo clears it.
     */
    private boolean isGetLiveInfo = false;
    /**
     * Mirrors the "class.mode" room data. It is written only by OnRoomData and cleanData;
     * setFreeMode never writes it directly.
     */
    private AtomicBoolean isFreeMode = new AtomicBoolean(false);
    private IRTEvent.IChatEvent chatEvent;
    private IRTEvent.IAudioEvent audioEvent;
    private IRTEvent.IVoteEvent voteEvent;
    private IRTEvent.IVideoEvent videoEvent;
    private IRTEvent.IDocEvent docEvent;
    private IRTEvent.IAsEvent asEvent;
    private IRTEvent.IQaEvent qaEvent;
    private IRTEvent.ILodEvent lodEvent;
    private IRTEvent.IHongbaoEvent hongbaoEvent;
    private IRTEvent.IMedalPraiseEvent mPraiseEvent;
    private IRTEvent.IFtEvent ftEvent;
    private Timer exitTimer;
    private IRoomCallBack roomCallBack;
    private ExecutorService mExService;
    /**
     * Mirrors the "chat.mode" room data. It starts at 1 and cleanData resets it to 0; setChatMode
     * compares against it to skip requests that would change nothing.
     */
    private int nChatMode = 1;
    /**
     * Own user id from a successful OnRoomJoin. A value of 0 means not joined, which makes
     * setFreeMode, setChatMode and updateName do nothing and makes leave skip the routine.
     */
    private long userId;
    /**
     * Shared by all three init paths. It reports only failures as onInit(false); a successful
     * result sends nothing here, because onInit(true) is only sent from OnInit.
     */
    private OnTaskRet initTaskRet = new OnTaskRet() {

        @Override
        public void onTaskRet(boolean ret, int id, String des) {
            if (null != roomCallBack && !ret) {
                roomCallBack.onInit(false);
            }
        }
    };
    /**
     * Failover flag from the latest OnRoomJoin. onSelfJoin passes it on to onRoomJoin and then
     * resets it.
     */
    private boolean svrFailover = false;
    /**
     * Native routine that every room request goes through; it is created with the instance and
     * never replaced.
     */
    private IRoutine routine = new Routine();

    /**
     * Lazily created like the other modules, but it is not given setRoomFunc and OnInit does not
     * register it with the routine.
     */
    private IRTEvent.IMedalPraiseEvent getMPraiseEvent() {
        if (null == mPraiseEvent) {
            mPraiseEvent = new MedalPraiseEventImpl();
        }
        return mPraiseEvent;
    }

    /**
     * 获取userid
     * @return
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Tasks run one at a time, in submission order, on the single-thread executor. Before
     * createRoutine succeeds, or after release, the executor is null or shut down, so the task is
     * dropped with only a warning.
     */
    @Override
    public void postPool(Runnable r) {
        ExecutorService s = mExService;
        if (s != null && !s.isShutdown()) {
            s.submit(r);
        } else {
            GenseeLog.w(TAG, "postPool s is null or shutdwn already!");
        }
    }

    /**
     * Created on first use and linked back to this room through setRoomFunc. The audio, video,
     * doc, vote, as, lod and qa getters below follow the same pattern.
     */
    public IRTEvent.IChatEvent getChatEvent() {
        if (null == chatEvent) {
            chatEvent = new ChatEventImpl();
            ((AbsModule) chatEvent).setRoomFunc(this);
        }

        return chatEvent;
    }

    public IRTEvent.IAudioEvent getAudioEvent() {
        if (null == audioEvent) {
            audioEvent = new AudioEventImpl();
            ((AbsModule) audioEvent).setRoomFunc(this);
        }

        return audioEvent;
    }

    public IRTEvent.IVideoEvent getVideoEvent() {
        if (null == videoEvent) {
            videoEvent = new VideoEventImpl();
            ((AbsModule) videoEvent).setRoomFunc(this);
        }

        return videoEvent;
    }

    public IRTEvent.IDocEvent getDocEvent() {
        if (null == docEvent) {
            docEvent = new DocEventImpl();
            ((AbsModule) docEvent).setRoomFunc(this);
        }

        return docEvent;
    }

    public IRTEvent.IVoteEvent getVoteEvent() {
        if (null == voteEvent) {
            voteEvent = new VoteEventImpl();
            ((AbsModule) voteEvent).setRoomFunc(this);
        }

        return voteEvent;
    }

    public IRTEvent.IAsEvent getAsEvent() {
        if (null == asEvent) {
            asEvent = new AsEventImpl();
            ((AbsModule) asEvent).setRoomFunc(this);
        }

        return asEvent;
    }

    public IRTEvent.ILodEvent getLodEvent() {
        if (null == lodEvent) {
            lodEvent = new LodEventImpl();
            ((AbsModule) lodEvent).setRoomFunc(this);
        }

        return lodEvent;
    }

    public IRTEvent.IQaEvent getQaEvent() {
        if (null == qaEvent) {
            qaEvent = new QaEventImpl();
            ((AbsModule) qaEvent).setRoomFunc(this);
        }

        return qaEvent;
    }

    /**
     * Unlike the getters above, this one does not call setRoomFunc. The same module also holds the
     * tip-info callback.
     */
    public IRTEvent.IHongbaoEvent getHongbaoEvent() {
        if (null == hongbaoEvent) {
            hongbaoEvent = new HongbaoEventImpl();
        }

        return hongbaoEvent;
    }

    /**
     * Private, so the ft module is reachable only through setFtCallback and the OnInit
     * registration.
     */
    private IRTEvent.IFtEvent getFtEvent() {
        if (null == ftEvent) {
            ftEvent = new FtEventImpl();
        }
        return ftEvent;
    }

    /**
     * Double-checked locking: only the first caller creates the instance, and every later call
     * returns that same object.
     */
    public static RTRoom getIns() {
        if (ins == null) {
            synchronized (RTRoom.class) {
                if (ins == null) {
                    ins = new RTRoom();
                }
            }
        }

        return ins;
    }

    private RTRoom() {

    }

    /**
     * Each setter creates its module if needed, so callbacks can be attached before any init runs.
     */
    public void setAudioCallBack(IAudioCallBack ao) {
        ((AudioEventImpl) getAudioEvent()).setAudioCallBack(ao);
    }

    public void setChatCallBack(IChatCallBack co) {
        ((ChatEventImpl) getChatEvent()).setChatCallBack(co);
    }

    public void setVoteCallBack(IVoteCallBack vo) {
        ((VoteEventImpl) getVoteEvent()).setVoteCallBack(vo);
    }

    /**
     * 设置互动桌面回调类
     *
     * @param ao 回调对象
     */
    public void setAsCallBack(IAsCallBack ao) {
        ((AsEventImpl) getAsEvent()).setAsCallBack(ao);
    }

    /**
     * 设置视频回调类
     *
     * @param vdo 回调对象
     */
    public void setVideoCallBack(IVideoCallBack vdo) {
        ((VideoEventImpl) getVideoEvent()).setVideoCallBack(vdo);
    }

    public void setLodCallBack(ILodCallBack lod) {
        ((LodEventImpl) getLodEvent()).setLodCallBack(lod);
    }

    public void setQACallback(IQACallback callback) {
        ((QaEventImpl) getQaEvent()).setQaCallBack(callback);
    }

    public void setHongbaoCallback(IHongbaoCallBack callBack) {
        ((HongbaoEventImpl) getHongbaoEvent()).setHongbaoCallBack(callBack);
    }

    public void setTipInfoCallback(ITipInfoCallBack callBack) {
        ((HongbaoEventImpl) getHongbaoEvent()).setOnTipInfoCallBack(callBack);
    }

    public void setMedalPraiseCallback(IMedalPraiseCallback callback) {
        ((MedalPraiseEventImpl)getMPraiseEvent()).setMPraiseCallBack(callback);
    }

    public void setFtCallback(IFtCallBack callBack) {
        ((FtEventImpl) getFtEvent()).setFtCallback(callBack);
    }

    public boolean isAsPlaying() {
        return getAsEvent().isAsPlaying();
    }

    /**
     * True only when the stored "training.class.type" is 1; a missing value reads as 0 and gives
     * false.
     */
    public boolean isPrivateClass() {
        return (RTSharedPref.getIns().getInt("training.class.type", 0) == 1);
    }

    /**
     * 是否是自由模式
     *
     * @return
     */
    public boolean isFreeMode() {
        return isFreeMode.get();
    }

    /**
     * 设置课堂自由模式
     */
    public void setFreeMode(boolean isFree) {
        // Does nothing when not joined, when the mode already matches, or when the own user is
        // neither host nor panelist. Otherwise it sends "class.mode" as 1 or 0, and the local flag
        // changes only when OnRoomData later receives that key.
        if (userId == 0 || isFree == isFreeMode()) {
            return;
        }

        UserInfo selfInfo = UserManager.getIns().getMyUserInfo();
        if (null == selfInfo || !(selfInfo.isHost() || selfInfo.IsPanelist())) {
            return;
        }

        routine.roomSetData("class.mode", isFree ? 1 : 0, null);
    }

    public int getChatMode() {
        return nChatMode;
    }

    @Override
    public IRoutine getRoutine() {
        return routine;
    }

    /**
     * 初始化内部流程需要的所有数据
     *
     * @param softText
     * @param launchCode
     * @param roomCallBack
     * @return
     */
    public boolean initRt(String softText, final String launchCode, IRoomCallBack roomCallBack) {
        // checkCallbackAndLib stores the callback and prepares context services; when it fails,
        // onInit(false) has already been sent unless the callback was null.
        if (!checkCallbackAndLib(roomCallBack)) {
            return false;
        }

        // Stored so that getInfo can send it later with the live-info request; the other init
        // paths do not store it.
        RTSharedPref.getIns().putString("launch_code", launchCode);

        // The returned boolean is only createRTRoutine's immediate answer; the init itself runs
        // later from createRoutine's task result.
        return createRoutine(softText, new Runnable() {
            @Override
            public void run() {
                routine.init(launchCode, initTaskRet);
            }
        });

    }

    /**
     * Creates the executor only when none exists; release nulls the field, so a later init builds
     * a fresh one.
     */
    private void initExecutor() {
        if (mExService == null) {
            mExService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Same flow as initRt, but it passes one init parameter string and leaves "launch_code"
     * untouched.
     */
    public boolean initRTRoom(String softText, final String initParam, IRoomCallBack roomCallBack) {
        if (!checkCallbackAndLib(roomCallBack)) {
            return false;
        }

        return createRoutine(softText, new Runnable() {

            @Override
            public void run() {
                routine.initWithParam(initParam, initTaskRet);
            }
        });

    }

    /**
     * On success it creates the executor and registers this object as the routine's room-event
     * receiver before running initFun, so events produced by the init already have a receiver and
     * postPool already has a thread. On failure it sends onInit(false) and never runs initFun.
     */
    private boolean createRoutine(String softText, final Runnable initFun) {
        return routine.createRTRoutine(softText, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ret, int id, String des) {
                if (ret) {
                    initExecutor();
                    routine.setRoomEvent(RTRoom.this);

                    initFun.run();
                } else {
                    if (null != roomCallBack) {
                        roomCallBack.onInit(false);
                    }
                }
            }
        });
    }

    /**
     * Uses an empty soft text. The userId parameter shadows the field and is only passed to the
     * routine, not stored here.
     */
    public boolean initWithWebApi(final String webApi, final long siteId, final String liveId, final long userId,
                                  IRoomCallBack roomCallBack) {
        if (!checkCallbackAndLib(roomCallBack)) {
            return false;
        }

        return createRoutine("", new Runnable() {

            @Override
            public void run() {
                routine.initWithWebApi(webApi, siteId, liveId, userId, initTaskRet);
            }
        });
    }

    /**
     * The callback is stored before the null check, so passing null also clears any earlier
     * callback. Library loading and the context are checked before any service is touched.
     * Preferences are initialised here, ahead of every later pref read in the session.
     */
    private boolean checkCallbackAndLib(IRoomCallBack roomCallBack) {
        this.roomCallBack = roomCallBack;

        if (null == roomCallBack) {
            GenseeLog.w(TAG, "checkCallbackAndLib roomCallBack is null");
            return false;
        }

        if (!Routine.loadLibrarys()) {
            GenseeLog.w(TAG, "checkCallbackAndLib lib not loaded");
            roomCallBack.onInit(false);
            return false;
        }

        Context ctx = roomCallBack.onGetContext();
        if (null == ctx) {
            roomCallBack.onInit(false);
            GenseeLog.w(TAG, "checkCallbackAndLib onGetContext is null");
            return false;
        }

        // Registers for network changes; onNetChange then forwards each change to the routine
        // until release removes the listener.
        NetChange.getIns().setUp(ctx);
        NetChange.getIns().addOnNetChangeListener(this);
        RTSharedPref.initPref(ctx);
        DocEventImpl.initPageCachDir(ctx);

        ((AudioEventImpl) getAudioEvent()).setContext(ctx);
        // release(OnTaskRet) passes the same value 2 to BlueToother.release.
        BlueToother.getIns().init(ctx, 2);
        return true;
    }

    /**
     * 入会
     *
     * @param taskRet 入会结果
     */
    public boolean join(final OnTaskRet taskRet) {
        // Failure is reported in two ways. If routine.join refuses synchronously, onRoomJoin(1,
        // null, false) is sent, taskRet is never called, and the method returns false. If the join
        // fails asynchronously, the same onRoomJoin is sent and taskRet is also called. Success
        // arrives later through OnRoomJoin.
        if (!routine.join(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ret, int id, String des) {
                if (!ret && roomCallBack != null) {
                    roomCallBack.onRoomJoin(1, null, false);
                }
                if (taskRet != null) {
                    taskRet.onTaskRet(ret, id, des);
                }
            }
        })) {
            if (null != roomCallBack) {
                roomCallBack.onRoomJoin(1, null, false);
            }
            return false;
        }
        return true;
    }

    /**
     * 离开房间
     *
     * @param isClose
     * @param taskRet
     * @return 离开结果
     */
    public boolean leave(boolean isClose, final OnTaskRet taskRet) {
        // Drops any watchdog left from an earlier leave call before starting a new one.
        if (null != exitTimer) {
            exitTimer.cancel();
            exitTimer = null;
        }

        boolean ret = false;
        GenseeLog.d(TAG, "leave isClose = " + isClose + " isJoinOk = " + isJoinOK + " userId = " + this.userId);
        // Not joined, so there is nothing to tell the routine. The leave is reported locally,
        // either to roomCallBack or, only when that is null, to taskRet as a failure with id 1.
        // The method still returns true.
        if (!(isJoinOK && this.userId != 0)) {
            if (null != roomCallBack) {
                roomCallBack.onRoomLeave(0);
            } else {
                if (null != taskRet) {
                    taskRet.onTaskRet(false, 1, "leave");
                }
            }

            return true;
        }

        if (null != routine) {
            // Watchdog: if the routine has not reported a leave within 15 s, OnRoomLeave(0) runs
            // from the timer thread to clear session state and notify the app. OnRoomLeave cancels
            // this timer when the routine answers first.
            exitTimer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    GenseeLog.d(TAG, "leave timer time out");
                    OnRoomLeave(0);
                }
            };
            exitTimer.schedule(tt, 15 * 1000);

            // ret first serves as the close-room flag, true only for a host passing isClose, and
            // is then overwritten with routine.leave's result.
            if (UserManager.getIns().isHost() && isClose) {
                ret = true;
            }

            ((AsEventImpl) getAsEvent()).leave();
            ret = routine.leave(ret, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int id, String des) {
                    GenseeLog.d(TAG, "leave OnTaskRet ret = " + ret + " id = " + id);
                    // An asynchronous failure cancels the watchdog and reports onRoomLeave(0) at
                    // once. On success, clean-up waits for OnRoomLeave or the timer.
                    if (!ret) {
                        cancelTimer();
                        if (null != roomCallBack) {
                            roomCallBack.onRoomLeave(0);
                        }
                    }
                    if (taskRet != null) {
                        taskRet.onTaskRet(ret, id, des);
                    }
                }
            });
        }

        return ret;
    }

    /**
     * On success it hands every module except the medal-praise one to the routine. The result is
     * forwarded either way, which gives the only onInit(true) path.
     */
    @Override
    public void OnInit(boolean isSuccess) {
        GenseeLog.d(TAG, "OnInit isOk " + isSuccess);
        if (isSuccess) {
            routine.setChatEvent(getChatEvent());
            routine.setAuidoEvent(getAudioEvent());
            routine.setVideoEvent(getVideoEvent());
            routine.setDocEvent(getDocEvent());
            routine.setVoteEvent(getVoteEvent());
            routine.setLodEvent(getLodEvent());
            routine.setAsEvent(getAsEvent());
            routine.setQaEvent(getQaEvent());
            routine.setHongbaoEvent(getHongbaoEvent());
            routine.setFtEvent(getFtEvent());
        }

        if (null != roomCallBack) {
            roomCallBack.onInit(isSuccess);
        }

    }

    @Override
    public void OnRoomJoin(int result, long myUserId, boolean isS) {
        GenseeLog.d(TAG, "OnRoomJoin result " + result + " myUserId = " + myUserId);
        // Recorded before onSelfJoin so that the join report carries the failover flag.
        svrFailover = isS;
        if (result == 0) {
            userId = myUserId;
            // Own user info comes from the routine. When OnRoomUserJoin has already registered the
            // own user, onSelfJoin does nothing here.
            onSelfJoin(routine.getMyUserInfo());
            ((AbsModule) getAudioEvent()).setUserId(myUserId);
            saveLogProperty();
            // Login settings are pushed through OnSettingSet, so they are persisted to prefs and
            // reported like server settings. The reward config is stored as a string only when
            // present, and AliPay support is stored as 1 or 0.
            LoginResEntity entity = GenseeConfig.getIns().getLoginResEntity();
            if (entity != null) {
                String rangeConfig = entity.getRewardConfig();
                if (rangeConfig != null) {
                    OnSettingSet("reward.range", rangeConfig);
                }
                OnSettingSet("alipay.enable", entity.isAliPaySupport() ? 1 : 0);
            }
        } else if (roomCallBack != null) {
            roomCallBack.onRoomJoin(result, null, isS);
        }
    }

    /**
     * Tags the log properties with the ids from prefs. The stored user id string is parsed to a
     * long, with "" giving 0; for example "12345" gives 12345.
     */
    private void saveLogProperty() {
        Context context = roomCallBack.onGetContext();
        if (context != null) {
            int siteId = RTSharedPref.getIns().getInt("site.id", 0);
            String classId = RTSharedPref.getIns().getString("training.class.id", "");
            String myUserId = RTSharedPref.getIns().getString("training.user.my.id", "");
            long userId = 0;
            if (!"".equals(myUserId)) {
                userId = Long.parseLong(myUserId);
            }
            String myUserName = RTSharedPref.getIns().getString("training.user.my.name", "");
            LogProperty.getIns().setProperty(context, myUserName, classId, userId, siteId, "rtsdk");
        }
    }

    /**
     * Reached from OnRoomJoin and from OnRoomUserJoin on the executor thread, so it is
     * synchronized. The isJoinOK guard means the own user is registered and reported only once per
     * session, and a null user is ignored.
     */
    private synchronized void onSelfJoin(UserInfo user) {
        if (null != user && !isJoinOK) {
            isJoinOK = true;

            UserManager.getIns().userJoin(user, this.userId);
            if (null != roomCallBack) {
                roomCallBack.onRoomJoin(0, user, svrFailover);
            }

            svrFailover = false;
        }
    }

    private void cancelTimer() {
        if (null != exitTimer) {
            exitTimer.cancel();
            exitTimer = null;
        }
    }

    /**
     * Cancels the watchdog, then clears the joined flag and session data before notifying, so the
     * app already sees a cleared state. The watchdog timer also calls this method.
     */
    @Override
    public void OnRoomLeave(int reason) {
        cancelTimer();
        GenseeLog.d(TAG, "OnRoomLeave reason " + reason + " roomCallBack = " + roomCallBack);
        isJoinOK = false;
        cleanData();
        onLeave(reason);
    }

    private void onLeave(int reason) {
        if (null != roomCallBack) {
            roomCallBack.onRoomLeave(reason);
        }
    }

    /**
     * Clears the session like a leave but keeps the callback and executor, so a later OnRoomJoin
     * can restore it.
     */
    @Override
    public void OnRoomReconnecting() {
        GenseeLog.d(TAG, "OnRoomReconnecting");
        isJoinOK = false;
        cleanData();

        if (null != roomCallBack) {
            roomCallBack.onRoomReconnecting();
        }

        ((AsEventImpl) asEvent).onRoomReconnecting();
    }

    @Override
    public void OnRoomLock(boolean isLock) {
        GenseeLog.d(TAG, "OnRoomLock locked = " + isLock);
        if (null != roomCallBack) {
            roomCallBack.onRoomLock(isLock);
        }
    }

    @Override
    public void OnRoomPublish(State s) {
        GenseeLog.d(TAG, "OnRoomPublish s = " + s.getValue());
        if (null != roomCallBack) {
            roomCallBack.onRoomPublish(s);
        }
    }

    @Override
    public void OnRoomRecord(State s) {
        GenseeLog.d(TAG, "OnRoomRecord s = " + s.getValue());
        if (null != roomCallBack) {
            roomCallBack.onRoomRecord(s);
        }
    }

    /**
     * "chat.mode" and "class.mode" are handled here and reported through their own callbacks. Any
     * other key goes to the audio module with the own id and then to onRoomData. For "class.mode",
     * any non-zero value, such as 2, means free mode, and entering it also sends
     * roomHanddown(false, null).
     */
    @Override
    public void OnRoomData(String key, long val) {
        GenseeLog.d(TAG, "OnRoomData key = " + key + " value = " + val);
        if ("chat.mode".equals(key)) {
            nChatMode = (int) val;
            if (null != roomCallBack) {
                roomCallBack.onChatMode(nChatMode);
            }
        } else if ("class.mode".equals(key)) {
            isFreeMode.set((val != 0));

            if (isFreeMode.get()) {
                routine.roomHanddown(false, null);
            }

            if (null != roomCallBack) {
                roomCallBack.onFreeMode(isFreeMode.get());
            }
        } else {
            ((AbsModule) getAudioEvent()).onRoomData(key, val, userId);
            if (null != roomCallBack) {
                roomCallBack.onRoomData(key, val);
            }

        }
    }

    /**
     * Runs on the executor so joins, updates and leaves keep the order they arrived in. A user
     * matching the own id goes through onSelfJoin, and every other user is added to UserManager.
     * The app receives onRoomUserJoin for every user, the own user included.
     */
    @Override
    public void OnRoomUserJoin(final UserInfo user) {
        postPool(new Runnable() {
            @Override
            public void run() {
                if (null != user && user.getId() == userId) {
                    onSelfJoin(user);
                } else {
                    UserManager.getIns().userJoin(user, userId);
                }

                if (null != roomCallBack) {
                    roomCallBack.onRoomUserJoin(user);
                }
            }
        });
    }

    /**
     * Queued on the same executor, so an update never overtakes the join of the same user.
     */
    @Override
    public void OnRoomUserUpdate(final UserInfo user, final int updateFlag) {
        postPool(new Runnable() {
            @Override
            public void run() {
                UserManager.getIns().userUpdate(user, updateFlag);

                if (null != roomCallBack) {
                    roomCallBack.onRoomUserUpdate(user);
                }
            }
        });
    }

    /**
     * The parameter shadows the field. Only users UserManager knows are removed and reported, and
     * an unknown id is ignored.
     */
    @Override
    public void OnRoomUserLeave(final long userId) {

        postPool(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = UserManager.getIns().getUserByUserId(userId);
                if (null != userInfo) {
                    UserManager.getIns().userLeave(userId);
                    if (null != roomCallBack) {
                        roomCallBack.onRoomUserLeave(userInfo);
                    }
                }

            }
        });
    }

    @Override
    public void OnRoomBroadcastMsg(String msg) {
        GenseeLog.d(TAG, "OnRoomBroadcastMsg msg = " + msg);
        if (null != roomCallBack) {
            roomCallBack.onRoomBroadcastMsg(msg);
        }
    }

    @Override
    public void OnRoomRollcall(int timeout) {
        GenseeLog.d(TAG, "OnRoomRollcall timeout = " + timeout);
        if (null != roomCallBack) {
            roomCallBack.onRoomRollcall(timeout);
        }
    }

    @Override
    public void OnRoomRollcallAck(long userId) {
        GenseeLog.d(TAG, "OnRoomRollcallAck userId = " + userId);
        if (null != roomCallBack) {
            roomCallBack.onRoomRollcallAck(userId);
        }
    }

    @Override
    public void OnRoomHandup(long userId, String starttime) {
        GenseeLog.d(TAG, "OnRoomHandup userId = " + userId + " data = " + starttime);
        if (null != roomCallBack) {
            roomCallBack.onRoomHandup(userId, starttime);
        }
    }

    @Override
    public void OnRoomHanddown(long userId) {
        GenseeLog.d(TAG, "OnRoomHanddown userId = " + userId);
        if (null != roomCallBack) {
            roomCallBack.onRoomHanddown(userId);
        }
    }

    /**
     * When logging is initialised, builds a zipped, non-automatic diagnose report on the executor
     * rather than on the calling thread.
     */
    @Override
    public void OnRoomSendLog() {
        if (GenseeLog.isInited()) {
            postPool(new Runnable() {
                @Override
                public void run() {
                    reportDiagonse("Android RTSDK Diagonse", false, true);
                }
            });
        }

        GenseeLog.d(TAG, "OnRoomSendLog");
    }

    @Override
    public void OnRoomWebLayoutChange(int i) {

    }

    @Override
    public void OnRoomPhoneServiceStatus(boolean status) {
        if (null != roomCallBack) {
            roomCallBack.onRoomPhoneServiceStatus(status);
        }
    }

    @Override
    public void OnRoomPhoneCallingStatus(String ipcontent, int direction, int status) {
        if (null != roomCallBack) {
            roomCallBack.onRoomPhoneCallingStatus(ipcontent, direction, status);
        }
    }

    /**
     * The callback's answer (0 without a callback, so defVal is then ignored) becomes the default.
     * The three video save keys are resolved by the video module; any other key returns the stored
     * pref when present. For example, a callback answer of 5 with 7 stored gives 7, and with
     * nothing stored gives 5.
     */
    @Override
    public int OnSettingQuery(String key, int defVal) {
        GenseeLog.d(TAG, "OnSettingQuery INT key = " + key);
        int val = 0;
        if (null != roomCallBack) {
            val = roomCallBack.onSettingQuery(key, defVal);
        }

        if ("save.video.height".equals(key) || "save.video.width".equals(key) || "save.video.fps".equals(key)) {
            return ((VideoEventImpl) getVideoEvent()).getVideoParm(key, val);
        }

        return RTSharedPref.getIns().getInt(key, val);
    }

    /**
     * A non-empty callback answer wins; otherwise the stored pref is returned, or "" when there is
     * none.
     */
    @Override
    public String OnSettingQuery(String key) {
        String url = "";
        if (null != roomCallBack) {
            url = roomCallBack.onSettingQuery(key);
            if (null != url && !"".equals(url)) {
                return url;
            }
        }
        url = RTSharedPref.getIns().getString(key, "");
        GenseeLog.d(TAG, "OnSettingQuery STRING key = " + key);
        return url;
    }

    @Override
    public boolean OnSettingSet(String key, int val) {
        GenseeLog.d(TAG, "OnSettingSet INT  key = " + key + " val = " + val);
        // The real user count is also mirrored into UserManager. Every key is then forwarded and
        // persisted, and the persist result is returned.
        if ("user.real.count".equals(key)) {
            UserManager.getIns().setUserCount(val);
        }

        if (null != roomCallBack) {
            roomCallBack.onSettingSet(key, val);
        }

        return RTSharedPref.getIns().putInt(key, val);
    }

    @Override
    public boolean OnSettingSet(String key, String val) {
        GenseeLog.d(TAG, "OnSettingSet STRING key = " + key + " val = " + val);

        // Completes a pending getLiveInfo request. A null URL or a webcast entry path gives status
        // 0, a training path gives 1, and any other URL keeps 0. getInfo clears the pending flag.
        if ("url.for.preview.of.webplayer".equals(key) && isGetLiveInfo) {
            int status = 0;
            if (null == val || val.contains("/webcast/site/entry/")) {
                status = 0;
            } else if (val.contains("/training/site/s/")) {
                status = 1;
            }

            getInfo(status);
        }

        if (null != roomCallBack) {
            roomCallBack.onSettingSet(key, val);
        }

        return RTSharedPref.getIns().putString(key, val);
    }

    /**
     * Only "video.logo.data.png" is handled: the bytes go to a cache file, and that file's path is
     * re-set under the same key as a string setting, so prefs and the callback see a path. Other
     * keys are dropped, but true is still returned.
     */
    @Override
    public boolean OnSettingSet(String key, byte[] val) {
        GenseeLog.d(TAG, "OnSettingSet STRING key = " + key + " data length = " + val.length);
        if (null != roomCallBack && "video.logo.data.png".equals(key)) {
            String filePath = FileUtil.saveToCache(roomCallBack.onGetContext(), "set", "video.logo.data.png", val);
            this.OnSettingSet(key, filePath);
        }

        return true;
    }

    @Override
    public void OnUpgradeNotify(String url) {
        GenseeLog.d(TAG, "OnUpgradeNotify downloadUrl = " + url);
        if (null != roomCallBack) {
            roomCallBack.OnUpgradeNotify(url);
        }
    }

    @Override
    public void OnNetworkReport(byte level) {
        GenseeLog.d(TAG, "OnNetworkReport level = " + level);
        if (null != roomCallBack) {
            roomCallBack.onNetworkReport(level);
        }
    }

    @Override
    public void OnNetworkBandwidth(int down, int up) {
        if (null != roomCallBack) {
            roomCallBack.onNetworkBandwidth(down, up);
        }
    }

    @Override
    protected String onGetLogTag() {

        return TAG;
    }

    /**
     * Releases only the vote module and the routine, without a completion callback. Prefs, the
     * executor, the callback and the listeners stay in place.
     */
    @Override
    public void release() {
        ((AbsModule) getVoteEvent()).release();
        routine.routineRelease(null);
    }

    /**
     * Synchronous clean-up comes first (prefs, Bluetooth, network listener, flags, watchdog,
     * session data). Once the routine reports its release, the executor field is nulled before
     * shutdownNow, so later postPool calls only warn and queued tasks never run. The callback is
     * dropped and four modules are released before taskRet is called.
     */
    public void release(final OnTaskRet taskRet) {
        RTSharedPref pref = RTSharedPref.getIns();
        if (null != pref) {
            pref.clear();
        }
        BlueToother.getIns().release(2);
        NetChange.getIns().removeNetChangeListener(this);
        svrFailover = false;
        isJoinOK = false;
        isGetLiveInfo = false;
        cancelTimer();

        cleanData();

        routine.routineRelease(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ret, int id, String des) {
                ExecutorService s = mExService;
                mExService = null;
                if (null != s) {
                    s.shutdownNow();
                }
                roomCallBack = null;
                ((AbsModule) getVoteEvent()).release();
                ((AbsModule) getDocEvent()).release();
                ((AbsModule) getVideoEvent()).release();
                ((AbsModule) getAudioEvent()).release();

                GenseeLog.d(TAG, "release end , taskRet = " + taskRet);
                if (null != taskRet) {
                    taskRet.onTaskRet(ret, id, des);
                }
            }
        });
    }

    /**
     * 修改名字
     *
     * @param name
     * @return 修改结果
     */
    public boolean updateName(String name, OnTaskRet ret) {
        // Possible only while joined; otherwise it returns false and never calls ret.
        if (userId != 0) {
            return routine.roomRename(userId, name, "", ret);
        }

        return false;
    }

    /**
     * 设置聊天模式
     *
     * @param mode
     */
    public void setChatMode(int mode) {
        // Same gating as setFreeMode: not joined, unchanged mode, or a user without host or
        // panelist rights makes it a no-op. The local mode changes only when OnRoomData echoes
        // "chat.mode".
        if (userId == 0 || mode == nChatMode) {
            return;
        }

        UserInfo selfInfo = UserManager.getIns().getMyUserInfo();
        if (null == selfInfo || !(selfInfo.isHost() || selfInfo.IsPanelist())) {
            return;
        }

        routine.roomSetData("chat.mode", mode, null);
    }

    /**
     * 踢出用户
     *
     * @param targetId 被踢用户id
     * @param isAddIp
     * @return 踢出用户
     */
    public boolean ejectUser(long targetId, boolean isAddIp, OnTaskRet ret) {
        // Only a host or panelist may eject a user; anyone else gets false and the routine is not
        // called.
        if (!UserManager.getIns().isHost() && !UserManager.getIns().isPanlist()) {
            return false;
        }

        return routine.roomEjectUser(targetId, isAddIp, ret);
    }

    /**
     * 上课设置
     *
     * @param state
     */
    public boolean roomPublish(byte state, OnTaskRet ret) {
        // A stopped state is refused locally and returns false; every other state is passed
        // through. roomRecord below applies the same rule.
        if (state == State.S_STOPPED.getValue()) {
            return false;
        }
        return routine.roomPublish(state, ret);
    }

    /**
     * 录制
     *
     * @param state
     */
    public boolean roomRecord(byte state, OnTaskRet ret) {
        if (state == State.S_STOPPED.getValue()) {
            return false;
        }

        return routine.roomRecord(state, ret);
    }

    /**
     * 诊断上报
     *
     * @param desc   描述
     * @param isAuto 是否是自动
     * @param isZip  是否打包
     */
    public String reportDiagonse(String desc, boolean isAuto, boolean isZip) {
        // A site id of 0 or less goes to zipFile as "", while the request parameters still carry
        // the raw number, for example "0". The return value is whatever the upload helper returns.
        int siteId = RTSharedPref.getIns().getInt("site.id", 0);
        String classId = RTSharedPref.getIns().getString("training.class.id", "");
        String userId = RTSharedPref.getIns().getString("training.user.my.id", "");
        String userName = RTSharedPref.getIns().getString("training.user.my.name", "");

        GenseeLog.zipFile(isZip, siteId <= 0 ? "" : siteId + "", classId, userId, userName);

        String url = RTSharedPref.getIns().getString("diagnose.upload.url", "");
        String webApiUrl = RTSharedPref.getIns().getString("web.api.url", "");

        Map<String, String> param = new HashMap<String, String>();
        param.put("siteid", siteId + "");
        param.put("userid", userId + "");
        param.put("confid", classId);

        Map<String, String> uflow = new HashMap<String, String>();
        uflow.put("username", userName);
        uflow.put("desc", desc);
        return GenseeLog.reportDiagonse(url, webApiUrl, param, uflow, isAuto, isZip);
    }

    @Override
    public void OnLottery(byte type, String sUserlist) {
        GenseeLog.i("OnLottery type = " + type + " : sUserlist = " + sUserlist);
        if (null != roomCallBack) {
            roomCallBack.onLottery(type, sUserlist);
        }
    }

    /**
     * Resets per-session state: own id 0 (not joined), chat mode 0 and free mode off, then clears
     * the doc module, the user list and the config. leave, OnRoomLeave, OnRoomReconnecting and
     * release all rely on it.
     */
    private void cleanData() {
        userId = 0;
        nChatMode = 0;
        isFreeMode.set(false);
        ((DocEventImpl) getDocEvent()).cleanData();
        UserManager.getIns().clear();
        GenseeConfig.getIns().clean();
    }

    @Override
    public void OnRoomPushUserQuantity2WebChange(boolean b) {

    }

    @Override
    public void OnRoomPushUserList2WebChange(boolean b) {

    }

    public static boolean loadLibrarys() {
        return Routine.loadLibrarys();
    }

    @Override
    public void onNetChange(Context context) {
        GenseeLog.d(TAG, "onNetChange");
        routine.netChangeEx(null);
    }

    /**
     * Does nothing without a callback. A cached login entity is answered at once. Otherwise the
     * stored preview URL is classified: missing gives -1, which waits for OnSettingSet; a webcast
     * path gives 0; a training path gives 1; any other URL gives 0. With no prefs at all, it also
     * waits.
     */
    public void getLiveInfo() {
        if (null != roomCallBack) {
            LoginResEntity entity = GenseeConfig.getIns().getLoginResEntity();
            if (null != entity) {
                roomCallBack.onLiveInfo(entity);
                return;
            }

            RTSharedPref pref = RTSharedPref.getIns();
            int st = 0;
            String val = null;
            if (null != pref) {
                val = pref.getString("url.for.preview.of.webplayer", null);
                if (null == val) {
                    st = -1;
                } else if (val.contains("/webcast/site/entry/")) {
                    st = 0;
                } else if (val.contains("/training/site/s/")) {
                    st = 1;
                }

                GenseeLog.d(TAG, "getLiveInfo st = " + st + " val = " + val);
                // no preview url yet: request once it arrives in OnSettingSet
                if (st == -1) {
                    isGetLiveInfo = true;
                } else {
                    getInfo(st);
                }

                return;
            }

            isGetLiveInfo = true;
        }
    }

    /**
     * Clears the pending flag, then sends the stored launch code with the status, and the callback
     * receives the reply. After initRTRoom or initWithWebApi, the code is whatever an earlier
     * initRt stored, or "" once release has cleared the prefs.
     */
    private void getInfo(int status) {
        isGetLiveInfo = false;
        String code = RTSharedPref.getIns().getString("launch_code", "");
        LiveInfoReq req = new LiveInfoReq(roomCallBack);
        req.postReq(code, status);
    }
}
