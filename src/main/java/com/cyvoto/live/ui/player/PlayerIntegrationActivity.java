/*
 * Plays one course section at a time in a VOD or media player fragment, and mirrors the shared
 * PlayManager's state, position and duration onto the play button, time labels and seek bar.
 * initView reads the section and course ids from the launching Intent into AppConfig, registers
 * this activity as the PlayManager listener, adds the control fragment and loads the current
 * section. Every section switch goes through loadSection: chapter buttons, the section list, play
 * requests, purchases and replays. Trial sections stop with a purchase prompt once the trial time
 * passes, and paid sections prompt a purchase through PayHelper. Leaving from portrait either
 * hands over to a floating window or asks for float permission, and a delayed Handler message can
 * then finish the activity.
 */
package com.cyvoto.live.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.R;
import com.cyvoto.live.delegate.ActivityDelegate;
import com.cyvoto.live.helper.PayHelper;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.manager.CoursePosterHelper;
import com.cyvoto.live.manager.PlayerController;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.vod.VodParams;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.control.PlayerListener;
import com.cyvoto.live.ui.player.engine.BasePlayer;
import com.cyvoto.live.ui.player.engine.IjkVideoPlayer;
import com.cyvoto.live.ui.player.fragment.BasePlayerFragment;
import com.cyvoto.live.ui.player.fragment.PLMediaPlayerFragment;
import com.cyvoto.live.ui.player.fragment.PlayerControlFragment;
import com.cyvoto.live.ui.player.fragment.VodPlayerFragment;
import com.cyvoto.live.ui.player.stub.PlayerPlaceholder;
import com.cyvoto.live.widget.dialog.CommonConfirmDialog;
import com.yhao.floatwindow.m;
import org.greenrobot.eventbus.EventBus;

/**
 * 课程播放
 */
public class PlayerIntegrationActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener
        , PlayerListener {

    /**
     * Used only as the prefix of the share dialog's fragment tag.
     */
    private static final String TAG = PlayerIntegrationActivity
            .class.getSimpleName();
    /**
     * Intent extra keys written by both start methods and read back in initData.
     */
    private static final String PLAY_SECTION_ID = "PLAY_SECTION_ID";//当前课节
    private static final String COURSE_ID = "COURSE_ID";

    @BindView(R.id.activity_integration_tv_time)
    TextView mDurationTv;//总时长
    @BindView(R.id.activity_integration_iv_screen)
    ImageView mIvScreen;//横屏按钮
    @BindView(R.id.player_ly_content)
    FrameLayout mLyContent;//播放区域
    @BindView(R.id.player_ly_menu)
    LinearLayout mLyMenu;//控制区域
    @BindView(R.id.activity_integration_ib_play)
    ImageButton mPlayBtn;//播放按钮
    @BindView(R.id.activity_integration_tv_stime)
    TextView mCurPosTv; //当前播放时间
    @BindView(R.id.fragment_media_player_title_top)
    TextView mTitleTop; //顶部标题
    @BindView(R.id.fragment_media_player_back)
    ImageView mIvBack;
    @BindView(R.id.fragment_media_top)
    LinearLayout mTop;//顶部栏
    @BindView(R.id.activity_integration_sb)
    SeekBar mSeekBar;
    @BindView(R.id.activity_integration_seek_layout)
    View mSeekLayout;//控制栏

    /**
     * 视频播放库
     */
    private BasePlayerFragment playerFragment;
    /**
     * 控制Fragment
     */
    private PlayerControlFragment controlFragment;
    /**
     * Shared singleton. This activity registers as its listener in initData and removes itself in
     * onDestroy or stopAndExit, so the manager does not keep calling a finished activity.
     */
    private PlayManager playerManager = PlayManager.getInstance();
    //课程切换辅助类
    private AppConfig sectionManager;
    //当前播放课时
    private CourseSubSectionInfo currentSection;
    /**
     * Set only by applyOrientation. onBackPressed reads it to rotate back to portrait instead of
     * leaving.
     */
    private boolean isLandscape;
    /**
     * True while the user drags the seek bar, so position updates do not move the thumb under the
     * finger.
     */
    private boolean seeking;
    //课程ID

    private static String courseId;
    //播放课节
    private String sectionId;
    /**
     * Set true when loadSection starts a section and false once onVodReady reports. togglePlay
     * reloads the current section only while this is false and the player is neither playing nor
     * paused.
     */
    private boolean sectionReady = true;//切换为false
    /**
     * Non-null while the trial-over dialog is open, so repeated position updates do not open a
     * second one.
     */
    private CommonConfirmDialog trialDialog;
    /**
     * 是否授权浮窗
     */
    private boolean floatPermissionGranted = false;

    /**
     * Launches for an explicit section and course; initData reads both ids back.
     */
    public static void start(Context activity, String sectionId, String courseId) {
        Intent intent = new Intent(activity, PlayerIntegrationActivity.class);
        intent.putExtra(PLAY_SECTION_ID, sectionId);
        intent.putExtra(COURSE_ID, courseId);
        activity.startActivity(intent);
    }

    /**
     * Relaunches with AppConfig's current section and the static courseId. Nothing starts when
     * AppConfig has no current section.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, PlayerIntegrationActivity.class);
        CourseSubSectionInfo subSectionInfo = AppConfig.getInstance().getCurrentSection();
        if (subSectionInfo != null) {
            intent.putExtra(PLAY_SECTION_ID, subSectionInfo.id);
            intent.putExtra(COURSE_ID, courseId);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper and its floating window are prepared and the window is then dismissed, so it
        // is not shown over the full player.
        CoursePosterHelper.init();
        CoursePosterHelper.initFloatWindow();
        CoursePosterHelper.dismissFloatWindow();
        setContentLayout(R.layout.activity_player_integration);
    }

    @Override
    protected void onResume() {
        // Refreshes the helper at once and queues the float check 300 ms later. Both run on the
        // main thread through handler.
        handler.sendEmptyMessage(MSG_REFRESH_PLAYER);
        handler.sendEmptyMessageDelayed(MSG_FINISH_IF_FLOATING, 300);
        super.onResume();
    }

    private static final int MSG_REFRESH_PLAYER = 1001;
    private static final int MSG_FINISH_IF_FLOATING = 1002;
    /**
     * This non-static Handler holds the activity, so onDestroy clears its queue to keep pending
     * messages from running after destroy.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_PLAYER:
                    CoursePosterHelper.refresh();
                    break;
                case MSG_FINISH_IF_FLOATING:
                    // Finishes only when the user chose to request float permission in the exit
                    // dialog and m.a also returns true for this activity.
                    if (floatPermissionGranted && m.a(PlayerIntegrationActivity.this)) {
                        PlayerIntegrationActivity.this.finish();//悬浮窗产生了 关闭当前Activity
                    }
                    break;

            }

        }
    };

    /**
     * Must run before the first loadSection. It fills sectionId, courseId and currentSection from
     * the Intent and AppConfig, registers this listener and turns off PlayManager's auto play.
     */
    public void initData() {
        sectionId = getIntent().getStringExtra(PLAY_SECTION_ID);
        courseId = getIntent().getStringExtra(COURSE_ID);
        sectionManager = AppConfig.getInstance();
        // The id is made current before the lookup, so currentSection is the section for the
        // launched id.
        sectionManager.setCurrentSectionId(sectionId);
        currentSection = sectionManager.getCurrentSection();
        playerManager.setListener(this);
        playerManager.disableAutoPlay();


    }
    /**
     * Runs only when the activity handles orientation changes itself. The UI is then switched in
     * place by applyOrientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Order matters: initData must set currentSection and register the listener before the control
     * fragment is created and the first section is loaded.
     */
    @Override
    public void initView() {
        hideTitleBar();
        mSeekBar.setOnSeekBarChangeListener(this);//进度条
        initData();
        controlFragment = PlayerControlFragment.newInstance(new PlayerController() {
            // Each controller instance has its own timestamp for debouncing chapter switches. It
            // starts at 0, so the first click is always accepted.
            private long lastClickTime;

            @Override
            public void switchChapter(boolean next) {
                long currentTime = System.currentTimeMillis();//获取系统时间
                // A click less than 1000 ms after the last accepted one is dropped. For clicks at
                // 0 ms, 600 ms and 1200 ms, the first and third load a section and the second does
                // nothing.
                if ((currentTime - lastClickTime) < 1000) {
                    return;//不操作
                }
                lastClickTime = currentTime;
                //下一课或上一课
                CourseSubSectionInfo subsection;
                String message;
                if (next) {
                    subsection = sectionManager.nextSection();
                    message = "已经是最后一个课程了";
                } else {
                    subsection = sectionManager.previousSection();
                    message = "没有上一个课程了";
                }
                // A null neighbour shows a toast instead of reloading.
                if (subsection != null) {
                    loadSection(subsection);
                } else {
                    ToastUtils2.show(message);
                }

            }

            // The flag is ignored; this toggles playback just like the play button.
            @Override
            public void setPlaying(boolean isBackword) {
                togglePlay();
            }

            @Override
            public void seek(boolean forward) {
                //快进或快退15秒
                if (playerManager.getPlayer() != null) {
                    // Seeks relative to the current position, 15 s either way, given in
                    // milliseconds.
                    playerManager.getPlayer().seekBy(forward ?
                            15000 : -15000);
                }
            }

            @Override
            public void setSpeed(int speed) {
                //改变通知更新播放速度
                if (playerManager.getPlayer() != null) {
                    // The speed is stored in AppConfig as well as applied, but only when a player
                    // exists.
                    sectionManager.setSpeed(speed);
                    playerManager.getPlayer().setSpeed(speed);
                }
            }

            @Override
            public void playSection(CourseSubSectionInfo subSection) {
                // The current id is set first, so AppConfig's current section matches the section
                // the user picked.
                sectionManager.setCurrentSectionId(subSection.id);
                loadSection(subSection);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.player_ly_menu, controlFragment);
        transaction.commit();
        loadSection(currentSection);
    }

    //资源播放
    private void loadSection(CourseSubSectionInfo subSection) {
        if (subSection != null) {
            mTitleTop.setText(subSection.name);
            currentSection = subSection;
            showLoading();
            // Marks the section as loading; onVodReady clears it again.
            sectionReady = true;
            FragmentTransaction transactionFragment = getSupportFragmentManager().beginTransaction();
            // The old fragment is removed in the same transaction that adds the new one, so the
            // content area never holds two players.
            if (playerFragment != null) {
                transactionFragment.remove(playerFragment);
            }
            // VOD sections get VodPlayerFragment; MICRO sections and every other type get
            // PLMediaPlayerFragment.
            if (currentSection.isVOD()) {
                playerFragment = VodPlayerFragment.newInstance();
            } else if (currentSection.isMICRO()) {
                playerFragment = PLMediaPlayerFragment.newInstance();
            } else {
                playerFragment = PLMediaPlayerFragment.newInstance();
            }
            playerFragment.setFrontView(mSeekLayout);
            playerFragment.setBackView(mTop);
            playerFragment.setSubSectionInfo(currentSection);
            playerManager.playSection(subSection);
            transactionFragment.add(R.id.player_ly_content, playerFragment);
            transactionFragment.commit();
            if (controlFragment != null) {
                controlFragment.updateVoiceVisibility(subSection);
                // For sections without voice the play button is made visible. Nothing here hides
                // it.
                if (!subSection.hasVoice()) {
                    mPlayBtn.setVisibility(View.VISIBLE);
                }
                //更新 上下控制按钮 状态
                controlFragment.updateChapterText();
            }

            if (subSection.hasVideo()) {
                mIvScreen.setVisibility(View.VISIBLE);
            } else {
                mIvScreen.setVisibility(View.GONE);
            }
            // Resets the time labels and seek bar from the player's current state, or to zero when
            // there is no player.
            syncPlaybackState();
        }
    }

    /**
     * In landscape, Back only rotates to portrait. In portrait it goes through the float-window
     * exit flow.
     */
    @Override
    public void onBackPressed() {
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            checkFloatWindowAndExit();
        }
    }

    /**
     * Resets the shared PlayManager before finishing, unlike stopAndExit, which keeps the player
     * for the floating window.
     */
    private void exitPlayer() {
        playerManager.reset();
        finish();
    }

    /**
     * Turns auto play back on and stops listening, but does not reset the player, so playback can
     * carry on outside this activity.
     */
    private void stopAndExit() {
        playerManager.enableAutoPlay();
        //清除观察者列表
        playerManager.removeListener(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // MICRO sections also reset the IjkVideoPlayer singleton when the activity is destroyed.
        if (currentSection != null && currentSection.isMICRO()) {
            IjkVideoPlayer.getInstance().reset();
        }
        //清除观察者列表
        playerManager.removeListener(this);
        // The drawing cache is turned on for share screenshots and switched off here.
        mRootView.setDrawingCacheEnabled(false);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    //---------------------------------
    //    Player listener  自定义接口 后期可以继续扩充
    //---------------------------------
    @Override
    public void onStateChanged(PlayState playState) {
        if (controlFragment != null) {
            controlFragment.setPlayState(playState);
        }

        // 刷新播放按钮
        mPlayBtn.setImageResource(playState == PlayState.STATE_PLAY ? R.mipmap
                .icon_bfzt : R.mipmap
                .icon_bfbf);

    }

    /**
     * Receives the position in milliseconds, shows it as hh:mm:ss and moves the seek bar in whole
     * seconds unless the user is dragging.
     */
    @Override
    public void onPositionChanged(int curPosition) {
        int curPositionSec = curPosition / 1000;//返回的是毫秒
        mCurPosTv.setText(formatTime(curPositionSec));
        if (!seeking) {
            mSeekBar.setProgress(curPositionSec);
        }
        //不是试看接着走，是试看并且已经到了试看看时间时
        if (currentSection != null && currentSection.isTry() && curPositionSec / 60 >=
                currentSection.trialTime && trialDialog == null) {
            // Trial time is compared in minutes, using the position in seconds divided by 60 with
            // integer division. With trialTime 5, the dialog opens at 300 s but not at 299 s.
            // Confirm starts a purchase and Cancel leaves the player.
            trialDialog = DialogUtils.showCancelableConfirm(this, false, null, "你的试看时间到了，观看更多请购买", "确定", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cleared on either button, so the dialog can open again later.
                    trialDialog = null;
                    purchaseCourse();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    trialDialog = null;
                    exitPlayer();//退出
                }
            });
        }
    }

    /**
     * Receives the total duration in milliseconds, not a speed. It sets the duration label and the
     * seek bar maximum in seconds: 125000 ms gives 00:02:05 and a maximum of 125.
     */
    @Override
    public void onSpeedChanged(int duration) {
        int durationSec = duration / 1000;//总时长
        mDurationTv.setText(formatTime(durationSec));
        mSeekBar.setMax(durationSec);
    }

    /**
     * sectionReady=false; 当前课程就绪完成
     */
    @Override
    public void onVodReady(VodParams params, String errorMessage) {
        // Loading ends whatever the result. With null params only the error message is shown, and
        // the player fragment gets no parameters.
        hideLoading();
        sectionReady = false;
        if (params == null) {
            ToastUtils2.show(errorMessage);
        } else {
            // playerFragment is the fragment created by the latest loadSection.
            playerFragment.setVodParams(params);//资源播放
        }
    }

    /**
     * Free sections load directly; fee sections open the purchase prompt instead.
     */
    @Override
    public void onPlayRequested(CourseSubSectionInfo subSection) {
        if (subSection.isFee()) {
            showFeeDialog();
        } else {
            loadSection(subSection);
        }
    }

    /**
     * Always refuses and shows the purchase prompt.
     */
    @Override
    public boolean canPlay(CourseSubSectionInfo subSection) {
        showFeeDialog();
        return false;
    }

    /**
     * Confirm starts purchaseCourse; Cancel resets the player and closes the activity.
     */
    private void showFeeDialog() {
        DialogUtils.showCancelableConfirm(this, false, null, "此课程为收费课程",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        purchaseCourse();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitPlayer();//退出
                    }
                });
    }

    private void refreshControls() {
        controlFragment.updateChapterText();
    }

    /**
     * Creates a COURSE order for AppConfig's course id through PayHelper. Only the pay result and
     * error callbacks act. On success AppConfig is told of the purchase, the player is reset and
     * the current section is loaded again.
     */
    private void purchaseCourse() {
        new PayHelper.Builder()
                .setDelegate(new ActivityDelegate(this))
                .setCallback(new PayHelper.Callback() {

                    @Override
                    public void onOrderCreated(OrderInfo order) {
                    }

                    @Override
                    public void onOrderItemSelected(OrderInfo order, OrderInfo.OrderItem orderItem) {

                    }

                    @Override
                    public void onPayInfoReceived(PayInfo result) {

                    }

                    @Override
                    public void onPayResult(boolean success) {
                        hideLoading();
                        if (success) {
                            sectionManager.onPurchased();
                            //释放播放器
                            if (playerManager.getPlayer() != null) {
                                playerManager.getPlayer().reset();
                            }
                            //加载播放课程
                            loadSection(currentSection);
                        } else {
                            ToastUtils2.show("取消支付");
                        }

                    }

                    @Override
                    public void onOrderItemLoaded(OrderInfo.OrderItem item) {

                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideLoading();
                        ToastUtils2.show("获取订单信息失败");
                    }
                }).build().createOrder(sectionManager.getCourseId(), "COURSE", false);
    }

    /**
     * One handler serves the three bound views, told apart by view id.
     */
    @OnClick({R.id.activity_integration_ib_play, R.id.fragment_media_player_back, R.id
            .fragment_media_player_share})
    public void onBindViewClick(View view) {

        if (view.getId() == R.id.activity_integration_ib_play) {//播放按钮
            togglePlay();
        } else if (view.getId() == R.id.fragment_media_player_back) {//返回按钮
            onBackPressed();
        } else if (view.getId() == R.id.fragment_media_player_share) {//分享按钮
            // The course id is read from the Intent here, not from the static field.
            String id1 = getIntent().getStringExtra(COURSE_ID);
            EventKeys.logEvent("KEY_COURSE_SHARE");
            // With the drawing cache on, getDrawingCache returns a bitmap of the root view to
            // attach to the share.
            mRootView.setDrawingCacheEnabled(true);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setId(id1);
            shareInfo.setShareType("COURSE_SHARE");
            shareInfo.setReportType("COURSE");
            shareInfo.setNeedReport(true);
            shareInfo.setShareBitmap(mRootView.getDrawingCache());
            CourseShareFragment courseShareFragment = CourseShareFragment.newInstance(shareInfo);
            courseShareFragment.show(getSupportFragmentManager(), TAG + "id");

        }
    }

    /**
     * Chooses the new orientation from the current screen shape, so each click flips between
     * portrait and landscape. The UI itself changes in onConfigurationChanged.
     */
    @OnClick(R.id.activity_integration_iv_screen)
    public void clickScreenLandscape() {
        if (ScreenUtils2.getScreenWidth(this)
                < ScreenUtils2.getScreenHeight(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Landscape hides the control menu and swaps the screen and back icons; portrait restores
     * them. The flag is stored before the player fragment is told. playerFragment must already be
     * set, which loadSection does.
     */
    public void applyOrientation(boolean isLandscape) {

        if (isLandscape) {
            mIvScreen.setImageResource(R.mipmap.icon_shoushuo);
            mIvBack.setImageResource(R.mipmap.icon_fanhui);
            mLyMenu.setVisibility(View.GONE);
        } else {
            mIvScreen.setImageResource(R.mipmap.icon_shuofang);
            mIvBack.setImageResource(R.mipmap.icon_arrowxl);
            mLyMenu.setVisibility(View.VISIBLE);
        }
        this.isLandscape = isLandscape;
        playerFragment.onFullscreenChanged(isLandscape);


    }

    /**
     * 播放器和暂停
     */
    public void togglePlay() {
        // Playing pauses and paused resumes. Any other state reloads the current section, but only
        // after onVodReady has run for it. With no player this does nothing.
        BasePlayer player = playerManager.getPlayer();
        if (player != null) {
            PlayState playState = player.getState();
            if (playState == PlayState.STATE_PLAY) {
                //播放状态
                player.pause();
            } else if (playState == PlayState.STATE_PAUSE) {
                //暂停状态
                player.start3();
            } else if (!sectionReady) {
                //需要更新
                loadSection(currentSection);
            }
        }
    }

    /**
     * 同步到 播放器播放状态
     */
    @Override
    protected void onStart() {
        super.onStart();
        syncPlaybackState();
    }


    /**
     * Sends the player's state, position and duration through the same listener methods, so the
     * screen matches playback. With no player it shows the prepare state and zero times.
     */
    public void syncPlaybackState() {
        BasePlayer player = playerManager.getPlayer();

        if (playerManager.getPlayer() != null) {
            onStateChanged(player.getState());
            onPositionChanged(player.getPosition());
            onSpeedChanged(player.getDuration());
        } else {
            onStateChanged(PlayState.STATE_PREPARE);
            onPositionChanged(0);
            onSpeedChanged(0);
        }
    }

    /**
     * Formats whole seconds as hh:mm:ss: 3725 gives 01:02:05. Hours are not wrapped at 24.
     */
    private String formatTime(int time) {
        return (String.format("%02d", time / 3600)) + ":" + (String.format("%02d", time % 3600 /
                60)) + ":" + (String.format("%02d", time % 3600 % 60));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // nothing to do
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops position updates from moving the thumb while the user drags.
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, the seek bar value in seconds is sent to the player in milliseconds: 90
        // seeks to 90000.
        seeking = false;
        if (playerManager.getPlayer() != null) {
            int progress = seekBar.getProgress();//当前值
            playerManager.getPlayer().seekTo(progress * 1000);//跳转到指定位置
        }
    }

    /**
     * 是否继续为播放器授权
     */
    private void checkFloatWindowAndExit() {
        // The PlayerPlaceholder event is posted before either branch runs.
        EventBus.getDefault().post(new PlayerPlaceholder());
        // When m.a returns true, the helper shows its floating window and the activity leaves
        // without resetting the player. Otherwise the user is asked about float permission.
        if (m.a(PlayerIntegrationActivity.this)) {
            CoursePosterHelper.showFloatWindow();
            stopAndExit();
        } else {
            // Cancel resets and exits. Confirm requests permission, sets the flag and stays, so
            // the check queued in onResume can finish the activity later.
            DialogUtils.showCancelableConfirm(this, false, "提示", "是否获取浮框权限？", "取消", (dialog, which) -> {
                dialog.dismiss();
                exitPlayer();
            }, "确定", (dialog, which) -> {
                CoursePosterHelper.requestFloatPermission();
                floatPermissionGranted = true;
                dialog.dismiss();
            });
        }
    }

}
