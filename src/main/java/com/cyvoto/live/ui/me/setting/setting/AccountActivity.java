/*
 * Shows which sign-in methods are linked to the current user and lets the user link more. Each
 * onResume reloads the user from CurrentUserManager and redraws the phone and WeChat rows. Tapping
 * a row starts the password-change or phone-binding flow, or sends a WeChat authorization request.
 * A LoginFormData event on the EventBus carries text that is sent to bindWechat, and the returned
 * user replaces the stored current user before the rows are redrawn. Registering in onCreate and
 * unregistering in onDestroy bound the window in which that event is received.
 */
package com.cyvoto.live.ui.me.setting.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.login.LoginFormData;
import com.cyvoto.live.ui.login.RegisterActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号
 */
public class AccountActivity extends BaseActivity {

    @BindView(R.id.account_tv_phone)
    TextView mTvPhone;      // 电话号码
    @BindView(R.id.account_tv_wx)
    TextView mTvWx;         // 微信
    @BindView(R.id.account_ly_editpwd)
    LinearLayout mLyPwd;    // 修改密码

    /**
     * A snapshot of the current user, refreshed on every resume and after a successful bind; when
     * it is null the rows stay untouched and the bind actions do nothing.
     */
    private UserInfo userInfo;
    /**
     * Created in initView and used only by fetchUserInfo.
     */
    private UserApi userApi;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account);
        // Registering in onCreate rather than onResume keeps the subscriber live while another app
        // or screen is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so any change to the stored current user made elsewhere shows
        // up on return.
        userInfo = CurrentUserManager.getInstance().getCurrentUser();
        refreshBindingState();
    }

    @Override
    public void initView() {
        userApi = new UserApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 刷新绑定状态
    private void refreshBindingState() {
        // The title is reset on every refresh, not only at creation.
        setTitle(getString(R.string.account_title));
        if (userInfo != null) {
            // 绑定电话
            if (!TextUtils.isEmpty(userInfo.getPhone()) && userInfo.getPhone().length() > 6) {
                // Masks the characters at index 3 to 6: 13812345678 becomes 138****5678, and
                // 1234567 becomes 123****. The length check above guarantees all four masked
                // positions exist.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < userInfo.getPhone().length(); i++) {
                    char c = userInfo.getPhone().charAt(i);
                    if (i >= 3 && i <= 6) {
                        stringBuilder.append('*');
                    } else {
                        stringBuilder.append(c);
                    }
                }
                mTvPhone.setText(stringBuilder.toString());
                // The password row appears only when a phone is bound; the else branch hides it.
                mLyPwd.setVisibility(View.VISIBLE);
                // Clearing the drawables removes the right arrow from a bound phone; the else
                // branch restores it.
                ViewUtils.setDrawable(mContext, mTvPhone, 0, 0, 0, 0);
            } else {
                mTvPhone.setText("未绑定手机号");
                ViewUtils.setDrawable(mContext, mTvPhone, 0, 0, R.mipmap.ico_my_right, 0);
                mLyPwd.setVisibility(View.GONE);
            }

            // 绑定微信
            if (!TextUtils.isEmpty(userInfo.getUnionid())) {
                // Only the bound state is written; an empty unionid leaves the layout's default
                // text and drawable as they are.
                mTvWx.setText("已绑定");
                ViewUtils.setDrawable(mContext, mTvWx, 0, 0, 0, 0);
            }
        }
    }

    @OnClick({R.id.account_ly_editpwd, R.id.account_ly_wx, R.id.account_ly_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            // 修改密码
            case R.id.account_ly_editpwd:
                RegisterActivity.start(mContext, RegisterActivity.TYPE_MODIFY_PASSWORD);
                break;
            // 绑定手机号
            case R.id.account_ly_phone:
                // The phone row starts binding only when no phone is stored; a bound phone cannot
                // be replaced from here.
                if (userInfo != null && TextUtils.isEmpty(userInfo.getPhone())) {
                    RegisterActivity.start(mContext, RegisterActivity.TYPE_BIND_PHONE);
                }
                break;
            // 绑定微信
            case R.id.account_ly_wx:
                // Skipped when a unionid is already stored, so a linked account is not asked to
                // link WeChat again from this screen.
                if (userInfo != null && TextUtils.isEmpty(userInfo.getUnionid())) {
                    SendAuth.Req req = new SendAuth.Req();
                    // Requests the WeChat SDK user-info scope with an empty state; this call
                    // returns nothing to the screen directly.
                    req.scope = "snsapi_userinfo";
                    req.state = "";
                    BdApplication.getInstance().getWxApi().sendReq(req);
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so fetchUserInfo can show the loading dialog and update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginFormData logindata) {
        // The event's text is the credential sent to the server for WeChat binding.
        fetchUserInfo(logindata.text);
    }

    private void fetchUserInfo(String text) {
        showLoading();
        // Calls bindWechat; on success the server's user becomes the new current user.
        userApi.bindWechat(text, new JsonCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo, String s, String s1) {
                hideLoading();
                // The user is stored globally first so other screens see the binding, then kept
                // locally for this screen's redraw.
                CurrentUserManager.getInstance().setCurrentUser(userInfo);
                AccountActivity.this.userInfo = userInfo;
                // Skips the redraw if the screen is already closing when the response arrives.
                if (!AccountActivity.this.isFinishing()) {
                    refreshBindingState();
                }
            }

            @Override
            public void onFailure(String s, String s1, String s2) {
                hideLoading();
                // The third failure argument is the message shown to the user.
                showToast(s2);
            }
        });
    }
}
