/*
 * Phone-number login screen that switches between SMS-code and password modes. Both modes validate
 * the phone and the field the mode uses, then pass phone, code, password and mode to
 * LoginPresenter.register. A code request goes through the presenter, and its showCheckCode
 * callback disables the code button and starts a 60-second countdown that re-enables it. The title
 * bar's right action flips loginType, and updateViewByLoginType swaps the visible input group and
 * clears the hidden field.
 */
package com.cyvoto.live.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.ClearEditText;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.GetCheckCodeResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.RegexUtils;

public class LoginActivityAccount extends BaseMvpActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.login_ly_user)
    LinearLayout mLyUser;
    @BindView(R.id.login_ly_pw)
    LinearLayout mLyPw;
    @BindView(R.id.login_btn_lg)
    Button mBtnLogin;
    @BindView(R.id.login_et_phone)
    EditText mEtPhone;
    @BindView(R.id.login_et_checkCode)
    ClearEditText mEtCheckCode;
    @BindView(R.id.login_btn_checkCode)
    TextView mBtnCheckCode;
    @BindView(R.id.login_tv_pwdshow)
    ImageView mIvpwshow;
    @BindView(R.id.login_et_pwd)
    ClearEditText mEtPwd;
    @BindView(R.id.login_layout_checkcode)
    LinearLayout mLyCheckCode;
    private boolean passwordVisible;
    public static final int LOGIN_TYPE_PASSWORD = UserApi.TYPE_PASSWORD;
    public static final int LOGIN_TYPE_CHECK_CODE = UserApi.TYPE_VERIFY_CODE;

    /**
     * Holds either LOGIN_TYPE_PASSWORD or LOGIN_TYPE_CHECK_CODE. onCreate starts in code mode, and
     * onRightIconClickListener alternates between the two.
     */
    private int loginType;// 密码登录或验证码登录
    public static final int COUNTDOWN_SECONDS = 60;
    /**
     * Decremented on each tick for the button label, and reset to COUNTDOWN_SECONDS in onFinish so
     * the next request starts again from 60.
     */
    private int countdownRemaining = COUNTDOWN_SECONDS;

    /**
     * The duration is fixed at construction as 60 * 1000 = 60000 ms with a 1000 ms interval. Later
     * changes to countdownRemaining do not alter it. Each tick shows the count after decrementing,
     * so the first label reads 59.
     */
    CountDownTimer countDownTimer = new CountDownTimer(countdownRemaining * 1000, 1000) {
        @Override
        public void onTick(long l) {
            countdownRemaining--;
            mBtnCheckCode.setText("验证码(" + countdownRemaining + ")");
        }

        @Override
        public void onFinish() {
            countdownRemaining = COUNTDOWN_SECONDS;
            mBtnCheckCode.setText("重新获取验证码");
            mBtnCheckCode.setEnabled(true);
        }
    };

    public static void start(Context context) {
        Intent i = new Intent(context, LoginActivityAccount.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login);
        loginType = LOGIN_TYPE_CHECK_CODE;
        // Called here explicitly after the layout is set. loginType must be assigned first because
        // updateViewByLoginType reads it.
        initView();
        initListeners();
    }


    @Override
    public void initView() {
        initData();
        ViewUtils.setStrokeBackground(mBtnCheckCode, 1, "#32D092");
        ViewUtils.setRoundBackground(mBtnLogin, 4, "#32D092");
        mEtPhone.setText("");
        mEtCheckCode.setText("");
        // Applies the starting code mode without animation.
        updateViewByLoginType(false);

    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    private void initListeners() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise write to mBtnCheckCode after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * withAnimation is false for the first layout and true on user toggles. The input of the mode
     * being hidden is cleared, so it is empty when both values go to register.
     */
    private void updateViewByLoginType(boolean withAnimation) {
        if (loginType == LOGIN_TYPE_PASSWORD) {
            getTitleBar().setMainTitleRightText("验证码登录");
            getTitleBar().setMainTitle("密码登录");
            mLyPw.setVisibility(View.VISIBLE);
            mLyCheckCode.setVisibility(View.GONE);
            if (withAnimation) {
                mLyPw.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left));
                mLyCheckCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
            }
            mEtCheckCode.setText("");
        } else {
            getTitleBar().setMainTitleRightText("密码登录");
            getTitleBar().setMainTitle("验证码登录");
            mLyCheckCode.setVisibility(View.VISIBLE);
            mLyPw.setVisibility(View.GONE);
            if (withAnimation) {
                mLyCheckCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right));
                mLyPw.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
            }
            mEtPwd.setText("");
        }
    }

    public void initData() {

    }

    @OnClick(R.id.login_btn_lg)
    public void onBtnLogin() {
        // Checks run in order and stop at the first failure: an empty phone, then the phone
        // format, then only the field the current mode needs. For example, code mode with an empty
        // password still passes.
        String phone = mEtPhone.getEditableText().toString();
        String code = mEtCheckCode.getEditableText().toString();
        String pw = mEtPwd.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号码格式不对");
        } else if (loginType == LOGIN_TYPE_CHECK_CODE && TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (loginType == LOGIN_TYPE_PASSWORD && TextUtils.isEmpty(pw)) {
            showToast("密码不能为空");
        } else {
            // Clears any existing session before the presenter attempts the new login.
            CurrentUserManager.getInstance().logout();
            ((LoginPresenter) mPresenter).register(phone, code, pw, loginType);
        }
    }

    @OnClick(R.id.login_btn_checkCode)
    public void onBtnCheckCode() {
        // Requests a login-type SMS code only after the phone passes the same emptiness and format
        // checks as login.
        String phone = mEtPhone.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输手机号码");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            showToast("手机号码格式不对");
        } else {
            ((LoginPresenter) mPresenter).requestCheckCode(phone, GetCheckCodeResponse.TYPE_LOGIN);
        }
    }

    @OnClick(R.id.login_tv_pwdshow)
    public void onPwshow() {
        // Switches the input type between plain text and password to show or mask the password,
        // and changes the icon to match.
        passwordVisible = !passwordVisible;

        mIvpwshow.setImageResource(passwordVisible ? R.mipmap.icon_ssmm : R.mipmap.icon_ycmm);
        mEtPwd.setInputType(passwordVisible ? (InputType.TYPE_CLASS_TEXT) : (InputType.TYPE_CLASS_TEXT | InputType
                .TYPE_TEXT_VARIATION_PASSWORD));
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        // Any mode other than password switches to password, and password switches back to the
        // verify-code type, so repeated taps alternate.
        if (loginType != LOGIN_TYPE_PASSWORD) {
            //密码登录
            loginType = LOGIN_TYPE_PASSWORD;
        } else {
            //验证码登录
            loginType = UserApi.TYPE_VERIFY_CODE;
        }
        updateViewByLoginType(true);
    }

    @OnClick(R.id.login_tv_register)
    public void onRegister() {
        RegisterActivity.start(this, RegisterActivity.TYPE_REGISTER);
    }

    @OnClick(R.id.login_tv_findpw)
    public void onFindpw() {
        // Passes TYPE_FIND_PASSWORD under EXTRA_TYPE directly, which has the same effect as
        // RegisterActivity.start with that type.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(RegisterActivity.EXTRA_TYPE, RegisterActivity.TYPE_FIND_PASSWORD);
        startActivity(intent);
    }

    @Override
    public void showCheckCode(String msg) {
        // Called once the presenter reports that the code was sent. The button stays disabled
        // until the timer's onFinish, which blocks repeated requests during the countdown.
        mBtnCheckCode.setText("正在获取验证码");
        mBtnCheckCode.setEnabled(false);
        showToast("获取验证码成功");
        countDownTimer.start();
    }


    @Override
    public void showLoginSuccess(UserInfo result) {
        finish();
    }
}
