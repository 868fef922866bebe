/*
 * Entry login screen that offers phone login or WeChat authorization. Tapping WeChat sends a
 * SendAuth request through the application's WeChat API. A LoginFormData event posted on the
 * EventBus then carries the returned code into the presenter's register call under the WeChat
 * login type. The activity registers with the EventBus in initView and unregisters in onDestroy.
 * It closes itself on a LoginSuccessEvent, on a successful login reported by the presenter, or on
 * the back control.
 */
package com.cyvoto.live.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.login_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.login_tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.login_iv_back)
    TextView mTvSkip;

    /**
     * The WeChat path reuses the authorization-code login type, so the presenter treats the WeChat
     * code as an auth-code credential.
     */
    public static final int LOGIN_TYPE_WECHAT = UserApi.TYPE_AUTH_CODE;


    public static void start(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_we_chat_login);

    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView() {
        hideTitleBar();
        ViewUtils.setBackgroundColor(mTvSkip, "#50000000");
        // Pairs with the unregister in onDestroy; without this registration, onLoginEvent and
        // onCloseEvent receive no events.
        EventBus.getDefault().register(this);
    }


    /**
     * 判断是否登录 ，如果没有登录则登录Activity
     */
    public static boolean checkLogin(Context context) {
        // Returns false when no user is logged in, and also launches this screen as a side effect
        // in that case. Callers should stop their action when it returns false.
        boolean isLogin = true;
        if (!CurrentUserManager.getInstance().isLoggedIn()) {
            LoginActivity.start(context);
            isLogin = false;
        }

        return isLogin;
    }

    @OnClick(R.id.login_tv_protocal)
    public void onClick() {
        CommonWebViewActivity.start(mContext, "https://api.service.example/static/app/serviceInstructions",
                null);
    }


    @OnClick(R.id.login_tv_phone)
    public void onClickPhone() {
        LoginActivityAccount.start(this);
    }

    @OnClick(R.id.login_tv_wechat)
    public void onWechat() {
        //登陆获取授权code
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat for profile access along with the authorization
        // code.
        req.scope = "snsapi_userinfo";
        req.state = "";
        BdApplication.getInstance().getWxApi().sendReq(req);
    }

    /**
     * Runs on the main thread. Phone and password are passed as null because only the code
     * identifies the user on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginFormData event) {
        ((LoginPresenter) mPresenter).register(null, event.text, null, LOGIN_TYPE_WECHAT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(LoginSuccessEvent event) {
        finish();
    }


    @Override
    public void showCheckCode(String msg) {

    }


    @Override
    public void showLoginSuccess(UserInfo result) {
        finish();
    }

    @OnClick(R.id.login_iv_back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
