/*
 * Shows the About screen. Once the base class calls initView, it sets the title and fills the
 * version label with the installed app's version name. Five info rows are bound to one click
 * handler, but that handler does nothing for any of them.
 */
package com.cyvoto.live.ui.me.setting.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.blankj.utilcode.utils.AppUtils;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_tv_version)
    TextView mTvVersion;          // 版本号
    @BindView(R.id.about_tv_introduce)
    TextView mTvIntroduce;        // 介绍
    @BindView(R.id.about_tv_protocol)
    TextView mTvProtocol;         // 用户协议
    @BindView(R.id.about_tv_disclaimer)
    TextView mTvDisclaimer;       // 法律声明
    @BindView(R.id.about_tv_upversion)
    TextView mTvUpversion;        // 版本更新
    @BindView(R.id.about_tv_qianyue)
    TextView mTvQianyue;          // 签约

    /**
     * Opens this screen from any context, with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.setting_about));
        // Reads the version name of the running package and formats it into the about_version
        // string resource.
        String appVersionName = AppUtils.getAppVersionName(this);
        mTvVersion.setText(getString(R.string.about_version, appVersionName));
    }


    /**
     * One handler serves all five rows, so any new behaviour has to branch on view.getId().
     */
    @OnClick({R.id.about_tv_introduce, R.id.about_tv_disclaimer, R.id.about_tv_protocol, R.id.about_tv_qianyue, R.id.about_tv_upversion})
    public void onClick(View view) {
        // 暂无点击处理
        switch (view.getId()) {
            default:
                break;
        }
    }
}
