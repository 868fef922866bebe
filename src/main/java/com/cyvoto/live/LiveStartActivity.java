/*
 * Screen that asks for permissions when it is created. A click on any of four buttons builds an
 * InitParam for a webcast session, gives it to VodSessionHolder, and fills in shared login fields
 * followed by a per-button nickname.
 */
package com.cyvoto.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.permission.PermissionCallback;
import com.cyvoto.live.permission.PermissionManager;
import com.cyvoto.live.vod.VodSessionHolder;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.rtlib.ChatResource;

/**
 * @ 现场
 */

public class LiveStartActivity extends BaseActivity {

    public static void start(Context mContext) {
        launch(mContext, LiveStartActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_start);
        // Permissions are requested right after the layout is set; neither outcome in the callback
        // does anything.
        checkPermissions();
    }

    @Override
    public void initView() {
        ChatResource.initChatResource(this);
    }

    @OnClick({R.id.lu, R.id.bobo, R.id.textView,R.id.test})
    public void onClick(View view) {
        final InitParam initParam = new InitParam();
        initParam.setServiceType(ServiceType.WEBCAST);
        VodSessionHolder.getInstance().setInitParam(initParam);

        //公共参数
        initParam.setDomain("live.example");
        initParam.setNumber("YOUR_WEBCAST_NUMBER");
        initParam.setLoginAccount("admin@live.example");
        initParam.setLoginPwd("YOUR_PASSWORD");
        // "me" is the default nickname: the test button keeps it, and the other three buttons
        // replace it.
        initParam.setNickName("me");

        //特殊参数
        switch (view.getId()) {
            case R.id.bobo:
                initParam.setNickName("Amy");
                break;
            case R.id.lu:
                initParam.setNickName("Ken");
                break;
            case R.id.textView:
                initParam.setNickName("Ray");
                // Only the textView button sets a join password.
                initParam.setJoinPwd("YOUR_PASSWORD");
                break;
            case R.id.test:
                break;
        }
    }

    @TargetApi(23)
    private void checkPermissions() {
        PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String s) {

            }
        });
    }
}
