/*
 * Application subclass that, at process start, initializes utility, storage, login, chat, logging,
 * database and playback libraries one after another. It keeps the shared API objects and a
 * main-thread Handler that other code reaches through its getters.
 */
package com.cyvoto.live;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.cyvoto.doctor.common.base.BaseApplication;
import com.cyvoto.doctor.common.util.AppInitializer;
import com.cyvoto.live.user.UserInfoCache;
import cn.rongcloud.live.RongLiveChatManager;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.gensee.room.RtSdk;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.hyphenate.util.PathUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import org.litepal.LitePal;

public class BdApplication extends BaseApplication {

    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String tencentAppId = "YOUR_QQ_APP_ID";
    public static String rongAppKey = "YOUR_RONG_APP_KEY";
    private static BdApplication instance;

    public IWXAPI getWxApi() {
        return wxApi;
    }

    private IWXAPI wxApi;

    public Tencent getTencent() {
        return tencent;
    }

    private Tencent tencent;

    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    /**
     * Created while the Application is constructed on the main thread, so the Handler posts to the
     * main Looper.
     */
    private Handler handler =new Handler();

    public Handler getHandler(){
        return handler;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // instance is assigned only here, so getInstance returns null to anything that runs before
        // this line, including BaseApplication.onCreate.
        instance = this;
        Hawk.init(this).build();

        //微信
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        // The app is registered under the same id the API was created with.
        wxApi.registerApp(wxAppId);
        //QQ
        tencent = Tencent.createInstance(tencentAppId, this);
        // 加载 native 方法
        RtSdk.loadLibrarys();
        //融云
        RongLiveChatManager.init(instance, rongAppKey);
        UserInfoCache.getInstance().registerProfileProvider();
        // 框架初始化
        PathUtil.getInstance().initDirs("/file/", "/chat/", this);
        // 日志工具初始化
        LogUtils.getBuilder()
                .setLogSwitch(false)
                .create();
        // 程序初始化
        AppInitializer.getInstance().init(this);

        LitePal.initialize(this);

        //点播
        initVodSite();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded when onCreate starts.
        MultiDex.install(this);
    }

    public static BdApplication getInstance() {
        return instance;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    private void initVodSite() {
        // The result passed to onTaskRet is not used.
        VodSite.init(getApplicationContext(), new OnTaskRet() {
            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {
            }
        });
    }

}
