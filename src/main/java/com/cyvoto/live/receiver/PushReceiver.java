/*
 * Receives push callbacks from the XGPush base receiver and parses a notification's custom JSON
 * into a BannerInfo. When a notification is shown, biz codes 2, 3, 4, 5, 14, 15 and 20 post events
 * on the default EventBus. Any code other than 100 raises a stored counter and posts
 * MeRefreshEvent. A tap with action type 0 routes the banner through the running MainActivity, or
 * saves it in Hawk and launches the app. suspendPushFor clears a static flag for a number of
 * seconds.
 */
package com.cyvoto.live.receiver;

import android.app.Activity;
import android.content.Context;

import com.cyvoto.doctor.common.util.DelayUtils;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.MainActivity;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.common.banner.BannerRouter;
import com.cyvoto.live.ui.me.MeRefreshEvent;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.orhanobut.hawk.Hawk;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * description : 推送信息接收器
 */

public class PushReceiver extends XGPushBaseReceiver {

    /**
     * Static, so one value is shared by every receiver instance and by callers in the same
     * process; suspendPushFor clears it and its delayed task sets it back.
     */
    public static boolean pushEnabled = true;

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        // The registration, tag and text-message callbacks only log their own name at error level;
        // their result codes and payloads are not used.
        LogUtils.e(getClass().getName(), "onRegisterResult");
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        LogUtils.e(getClass().getName(), "onUnregisterResult");
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        LogUtils.e(getClass().getName(), "onSetTagResult");
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        LogUtils.e(getClass().getName(), "onDeleteTagResult");
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        LogUtils.e(getClass().getName(), "onTextMessage");
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        if (context == null || xgPushClickedResult == null) {
            return;
        }
        // Action type 0 is the only case that reaches banner handling.
        if (xgPushClickedResult.getActionType() == 0L) {
            handleBannerClick(context, xgPushClickedResult);
        } else if (xgPushClickedResult.getActionType() == 2L) {
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        LogUtils.e(getClass().getName(),"onNotifactionShowedResult");
        String customContent = xgPushShowedResult.getCustomContent();
        BannerInfo bannerInfo;
        try {
            // A payload Gson cannot parse stops here, and one that parses to null, such as a null
            // string, stops at the check below.
            bannerInfo = new Gson().fromJson(customContent, BannerInfo.class);
        } catch (JsonParseException e) {
            return;
        }
        if (bannerInfo == null) {
            return;
        }
        if(bannerInfo.getBiz() == 2||bannerInfo.getBiz() == 3 || bannerInfo.getBiz() == 4 || bannerInfo.getBiz() == 5
                || bannerInfo.getBiz() == 20
                || bannerInfo.getBiz() == 14
                || bannerInfo.getBiz() == 15){
            // Two events are posted in this order: an empty UserInfo, then a PushContent carrying
            // the raw custom content string.
            EventBus.getDefault().post(new UserInfo());
            EventBus.getDefault().post(new PushContent(xgPushShowedResult.getCustomContent()));
        }else if(bannerInfo.getBiz() == 31){
        }
        // This counter is independent of the branch above: biz 2 both posts the events and bumps
        // the counter, while biz 100 does neither. A missing key reads as 0, so the first counted
        // push stores 1 and a stored 4 becomes 5.
        if (bannerInfo.getBiz() != 100) {
            Hawk.put("sys_notify_count_answer",
                    Hawk.get("sys_notify_count_answer", 0) + 1);
            EventBus.getDefault().post(new MeRefreshEvent());
        }

    }

    /**
     * 暂停推送处理，延时结束后恢复
     *
     * @param secondDelay 延时时间，单位秒
     */
    public static void suspendPushFor(int secondDelay) {
        pushEnabled = false;
        // The delay is an int product in milliseconds, so 30 seconds gives 30000. secondDelay must
        // stay at or below 2147483 for the product to remain positive.
        DelayUtils.schedule(secondDelay * 1000, new DelayUtils.DelayTask() {
            @Override
            public boolean run() {
                pushEnabled = true;
                return false;
            }
        });
    }

    private void handleBannerClick(Context context, XGPushClickedResult xgPushClickedResult) {
        String customContent = xgPushClickedResult.getCustomContent();
        BannerInfo bannerInfo = null;
        try {
            // A parse failure leaves bannerInfo null. That sends control to the else branch below
            // even when MainActivity is running.
            bannerInfo = new Gson().fromJson(customContent, BannerInfo.class);
        } catch (JsonParseException e) {
            // no banner: the tap only opens the app
        }
        // The banner is routed at once, from the running MainActivity, only while it is found.
        // Otherwise it is kept in Hawk before the app is launched.
        Activity main = BdApplication.getInstance().findActivity(MainActivity.class.getName());
        if (main != null && bannerInfo != null) {
            new BannerRouter().route(main, bannerInfo);
        } else {
            //App被杀或者未启动
            Hawk.put("LOCAL_UN_HANDLE_BANNER", bannerInfo);
            AppUtils.launchApp(context, BdApplication.getInstance().getPackageName());
        }

    }
}
