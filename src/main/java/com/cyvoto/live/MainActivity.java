/*
 * Hosts the app's four bottom tabs (home, Q&A, purchased, me) in a ViewPager kept in step with a
 * CommonTabLayout through the shared currentTab field. Beyond the tabs, it ties app-wide services
 * to this activity's lifetime: it listens on EventBus for forced-logout status codes, push
 * payloads and player placeholders. It registers the device for Tencent push and reports the token
 * to the server, fetches app config, checks for updates and routes a pending splash banner. A
 * forced logout posts a new intent back to this activity with MAIN_JUMP_TYPE 101, which
 * onNewIntent then handles by resetting to the home tab and clearing user state.
 */
package com.cyvoto.live;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.event.StatusEvent;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.socket.CourseApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.AppStatus;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.event.JoinSuccessEvent;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.permission.PermissionCallback;
import com.cyvoto.live.permission.PermissionManager;
import com.cyvoto.live.play.FloatPlayerWindow;
import com.cyvoto.live.receiver.PushContent;
import com.cyvoto.live.ui.common.banner.BannerRouter;
import com.cyvoto.live.ui.course.detail.PosterView;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.main.MainPageFragment;
import com.cyvoto.live.ui.me.MeEmptyHolder;
import com.cyvoto.live.ui.me.MeFragment;
import com.cyvoto.live.ui.player.PlayerIntegrationActivity;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.stub.PlayerPlaceholder;
import com.cyvoto.live.ui.purchased.PurchasedFragment;
import com.cyvoto.live.ui.qa.QaMainPageFragment;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.StorageUtils;
import com.cyvoto.live.util.UpdateChecker;
import com.cyvoto.live.widget.ApkUpdater;
import com.cyvoto.live.widget.note.AudioItemView;
import com.blankj.utilcode.utils.LogUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.hyphenate.easeui.widget.chatrow.MessageRSManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.h;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, h {

    private static final int MSG_UNUSED_CODE = 1001;
    /**
     * What unlockHandler listens for; onClick posts it 500 ms after each accepted click to lift
     * the click lock.
     */
    private static final int MSG_UNLOCK_CLICK = 1002;

    private static String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.index_tablayout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    private String[] titles;
    /**
     * Indexed in parallel with titles and iconSelected: tab i uses iconNormal[i] when unselected,
     * so all three arrays must keep four entries in the same order as the fragments list.
     */
    private int[] iconNormal = new int[]{R.mipmap.icon_home, R.mipmap.icon_wendamr, R.mipmap.icon_yiguomr, R.mipmap.icon_my};
    private int[] iconSelected = new int[]{R.mipmap.icon_home_touch, R.mipmap.icon_wenda, R.mipmap.icon_yiguo, R.mipmap.icon_my_touch};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    List<Fragment> fragments;
    private MainPageFragment homeFragment;
    private QaMainPageFragment qaFragment;
    private PurchasedFragment purchasedFragment;
    private MeFragment meFragment;
    private MainPagerAdapter pagerAdapter;
    private UpdateChecker updateChecker;

    private boolean clickLocked; // 点击事件锁
    private int backPressCount; // 按返回键次数

    UserApi appConfigApi = new UserApi();

    /**
     * NEW_TASK lets callers without an activity context start this screen; CLEAR_TOP removes any
     * activities stacked above an existing MainActivity in the task.
     */
    public static void start2(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private Handler unlockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UNLOCK_CLICK) {
                clickLocked = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_main);
        // Registration is paired with the unregister in onDestroy; the @Subscribe methods below
        // receive events only in between.
        EventBus.getDefault().register(this);

        initWindow();

        // The list order fixes tab positions 0 to 3, which MainPagerAdapter returns by index;
        // position 2 (purchased) is the one the tab listener guards with a login check.
        fragments = new ArrayList<>();
        homeFragment = MainPageFragment.newInstance();
        qaFragment = QaMainPageFragment.newInstance(0);
        purchasedFragment = PurchasedFragment.newInstance();
        meFragment = MeFragment.newInstance();
        fragments.add(homeFragment);
        fragments.add(qaFragment);
        fragments.add(purchasedFragment);
        fragments.add(meFragment);

        applyTextSize();
        initView();
        requestRuntimePermissions();
        showPendingBanner();

        MobclickAgent.setDebugMode(true);
        // 关闭Activity自带的页面统计
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Built here so it is non-null when onStart, which always follows onCreate, calls
        // checkUpdate.
        updateChecker = new UpdateChecker(mContext);

        PosterView.clearCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchAppConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 下载中不再检查更新
        if (!ApkUpdater.isDownloading) {
            updateChecker.checkUpdate();
        }
    }

    private void fetchAppConfig() {
        // Requests only while no config is cached, so after one success later resumes send
        // nothing; a failure leaves it null and the next onResume tries again.
        if (AppConfigManager.getInstance().getConfig() == null) {
            appConfigApi.getAppConfig(new JsonCallback<AppConfigInfo>() {
                @Override
                public void onResponse(AppConfigInfo response, String desc, String entry) {
                    AppConfigManager.getInstance().saveConfig(response);
                    StorageUtils.cacheSplashImage(response.getAD(), mContext);
                }

                @Override
                public void onFailure(String code, String msg, String entry) {
                }
            });
        }
    }

    /**
     * 根据之前保存的文字大小，设置比例
     */
    private void applyTextSize() {
        // The stored value is read as an Integer; when nothing was saved, the shared SCALE_FACTOR
        // keeps its existing value.
        Integer textSize = (Integer) Hawk.get("LOCAL_TEXT_SIZE");
        if (textSize != null) {
            com.cyvoto.doctor.common.constant.AppConstants.SCALE_FACTOR = textSize;
        }
    }

    @Override
    public void initView() {

        // 注册Tpush信鸽
        registerPushToken();
        //构建Bottom Tabs fragment
        titles = new String[]{"首页", "问答", "已购", "我的"};
        // A limit of 3 with four pages keeps every page attached, so switching tabs never destroys
        // and recreates a fragment's view.
        mViewPager.setOffscreenPageLimit(titles.length - 1);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < titles.length; i++) {
            // tabEntities is a field appended to here; initView is called once from onCreate,
            // giving exactly four entries.
            tabEntities.add(new DataListView(titles[i], iconSelected[i], iconNormal[i]));
        }
        mTabLayout.setTextSelectColor(getResources().getColor(R.color.live_common_bg_green));
        mTabLayout.setTabData(tabEntities);
        // 底部切换
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int tabPosition) {
                // The purchased tab needs a logged-in user; on refusal the bar is pushed back to
                // currentTab, the last accepted tab, and the pager is left untouched so both stay
                // in sync.
                if (tabPosition == 2) {
                    if (!LoginActivity.checkLogin(mContext)) {
                        // 未登录时保持原来的页签
                        mTabLayout.setCurrentTab(currentTab);
                        return;
                    }
                }
                currentTab = tabPosition; // 保存当前选中的标签页
                // false switches pages without the swipe animation.
                mViewPager.setCurrentItem(tabPosition, false);//参数决定是否不带滑动效果
            }

            @Override
            public void onTabReselect(int tabPosition) {
                // nothing to do
            }
        });
    }

    /**
     * Switches tabs from code without the login check that tab clicks get; the null check covers
     * calls made before the views are bound.
     */
    public void selectTab(int i) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(i, false);
            mTabLayout.setCurrentTab(i);
            currentTab = i;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("tag_onNewIntent","onNewIntent");
        if (intent != null) {
            // -1 when the extra is missing, which matches neither branch, so plain relaunches
            // through start2 change nothing here.
            int forceLogoutCode = intent.getIntExtra("MAIN_JUMP_TYPE", -1);
            if (100 == forceLogoutCode) {
                // Code 100 unregisters the push account before clearing the session.
                XGPushManager.unregisterPush(mContext);    //在此注销信鸽推送账号
                logout();
            } else if (101 == forceLogoutCode) {
                // 首先切换到主页
                mViewPager.setCurrentItem(0);
                mTabLayout.setCurrentTab(0);
                currentTab = 0;
                // 再提示用户
                Dialog dialog = DialogUtils.showAlertWithButton(mContext, "提示", "你的用户信息已过期,请重新登录", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // Runs right after the alert is shown, not when its button is pressed; the
                // dialog's listener only dismisses it.
                logout();
            }
        }
    }

    /**
     * Clears the session first, then the floating player, per-user page data, the message cache
     * and the course connection, so pages refresh against the logged-out state.
     */
    public void logout(){
        CurrentUserManager.getInstance().logout();
        FloatPlayerWindow.clear();
        refreshPages();
        MessageRSManager.getInstance().clear(); // 清空消息缓存
        CourseApi.release();
    }


    public void refreshPages(){
        // 清除应答通知计数
        if((int) Hawk.get("sys_notify_count_answer", 0) > 0){
            Hawk.put("sys_notify_count_answer", 0);
            EventBus.getDefault().post(new MeEmptyHolder());
        }
        AudioItemView.stopPlayback();

        if (qaFragment != null) {
            // The null check on qaFragment also gates homeFragment; both are assigned in onCreate
            // before any logout can run.
            EventBus.getDefault().post(new JoinSuccessEvent());
            homeFragment.refreshData();
            qaFragment.reload();
        }
    }

    /**
     * 登录状态失效时退出登录
     *
     * @param statusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceLogout(StatusEvent statusEvent) {
        // The isLoggedIn check makes the first 666 or 777 event log out and relaunch with code
        // 101; later events arriving after logout find no user and do nothing, so repeated
        // failures start only one relaunch.
        if (CurrentUserManager.getInstance().isLoggedIn() && statusEvent != null) {
            if (statusEvent.code == 666
                    || statusEvent.code == 777) {
                // 用户登出
                CurrentUserManager.getInstance().logout();
                //在此注销信鸽推送账号
                XGPushManager.unregisterPush(mContext);

                // 处理跳转
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("MAIN_JUMP_TYPE", 101);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRuntimePermissions() {
        PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String msg) {
            }
        });
    }

    /**
     * Last tab accepted by the tab listener or selectTab; the login guard rolls the bar back to
     * it.
     */
    int currentTab = 0;

    /**
     * Serves the same four fragment instances created in onCreate instead of building new ones, so
     * the fields homeFragment and qaFragment refer to the pages actually shown.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public void onClick(View v) {
        // Debounces clicks: a tap at 0 ms opens the player and locks; a tap at 300 ms is ignored;
        // after the 500 ms unlock message, a tap at 600 ms opens it again.
        if (!clickLocked) {
            clickLocked = true;
            PlayerIntegrationActivity.start(this);
            unlockHandler.sendEmptyMessageDelayed(MSG_UNLOCK_CLICK, 500L);
        }
    }


    @Override
    public void p() {
    }

    @Override
    public void q() {
        // Closes the floating player window and resets the shared play state together.
        FloatPlayerWindow.dismiss();
        PlayManager.getInstance().reset();
    }

    @Override
    public void r() {
    }

    @Override
    protected void onDestroy() {
        // The static FloatPlayerWindow listeners point at this activity since onPlayerPlaceholder;
        // nulling them stops the window from calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        VodSite.release();
        PlayManager.getInstance().reset();
        FloatPlayerWindow.dismiss();
        FloatPlayerWindow.setOnClickListener(null);
        FloatPlayerWindow.setStateListener(null);
        super.onDestroy();
    }

    /**
     * 获取设备token，并上报到自己的服务器
     */
    private void registerPushToken() {
        // 已登录状态下才进行设备token注册
        if (CurrentUserManager.getInstance().getCurrentUser() != null) {
            XGPushManager.registerPush(this, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    LogUtils.e("TPush", "注册成功，设备token为：" + data);
                    // 上报设备token到自己服务器，以绑定推送设备
                    appConfigApi.reportEquipment((String) data, new JsonCallback() {
                        @Override
                        public void onResponse(Object response, String desc, String entry) {
                            // 成功注册信鸽
                            LogUtils.e("tag","自己家服务器注册信鸽成功");
                        }

                        @Override
                        public void onFailure(String code, String msg, String entry) {
                            // 注册信鸽失败
                            LogUtils.e("tag","自己家服务器注册信鸽失败");
                        }
                    });
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    LogUtils.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerPlaceholder(PlayerPlaceholder event) {
        // Attaches this activity as click and state listener for the floating player; taps then go
        // through the onClick debounce.
        FloatPlayerWindow.setOnClickListener(this);
        FloatPlayerWindow.setStateListener(this);
    }

    /**
     * Tpush信鸽推送接收
     *
     * @param pushContent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerReceived(PushContent pushContent) {
        String customContent = pushContent.customContent;
        if (!TextUtils.isEmpty(customContent)) {
            Gson gson = new Gson();
            BannerInfo bannerInfo = gson.fromJson(customContent, BannerInfo.class);
        }
    }

    /**
     * 显示小圆点
     *
     * @param position 第几项页签
     * @param visible 是否显示
     * @param count 显示数字
     */
    private void updateTabBadge(int position, boolean visible, int count) {
        // Shows a count badge on the given tab with a fixed offset of -8 and 4, or removes the
        // badge when visible is false.
        if (visible) {
            mTabLayout.showMsg(position, count);
            mTabLayout.setMsgMargin(position, -8, 4);
        } else {
            mTabLayout.hideMsg(position);
        }
    }

    /**
     * 处理启屏广告点击后留下的待跳转Banner
     */
    private void showPendingBanner() {
        // The banner stored by the splash ad click is deleted before routing, so a later
        // recreation of this activity does not route it a second time.
        BannerInfo bannerInfo = (BannerInfo) Hawk.get("LOCAL_UN_HANDLE_BANNER");
        if (bannerInfo != null) {
            Hawk.delete("LOCAL_UN_HANDLE_BANNER");
            new BannerRouter().route(MainActivity.this, bannerInfo);
        }
    }


    @Override
    public void onBackPressed() {
        // Press-twice-to-exit: the first press sets the count to 1, shows a toast and starts a
        // 2-second timer that resets it to 0. A second press within those 2 seconds calls super
        // and ends the process with System.exit(0).
        if (backPressCount == 1) {
            super.onBackPressed();
            System.exit(0);
        } else {
            // Cleared on the first press, before the user confirms the exit.
            AppStatus.active = false;
            backPressCount++;
            showToast("再按一次退出");
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    backPressCount = 0;
                }
            }.start();
        }
    }
}
