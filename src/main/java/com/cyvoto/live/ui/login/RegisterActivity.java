/*
 * One screen handles registration, password recovery and change, and phone binding, chosen by the
 * EXTRA_TYPE extra. initView sets the title, button text and visible rows for that type. A shared
 * TextWatcher re-evaluates the submit button after every edit and treats hidden fields as filled.
 * Submit validates the phone, code and password length, then calls UserApi to register, reset the
 * password or bind the phone according to type. The code button sends an SMS and starts a
 * 60-second countdown on success.
 */
package com.cyvoto.live.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.ClearEditText;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.GetCheckCodeResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.circle.auth.AuthActivity;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.blankj.utilcode.utils.RegexUtils;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_ly_phone)
    LinearLayout mLyPhone;
    @BindView(R.id.register_et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.register_et_code)
    EditText mEtCode;
    @BindView(R.id.register_tv_code)
    TextView mTvCode;
    @BindView(R.id.register_et_pw)
    EditText mEtPw;
    @BindView(R.id.register_ic_check)
    ImageView mImgCheck;
    @BindView(R.id.register_tv_protocal)
    TextView mTvProtocal;
    @BindView(R.id.register_tv_register)
    TextView mTvRegister;
    @BindView(R.id.register_layout_protocal)
    LinearLayout mLyProtocal;
    /**
     * Toggled by the checkbox image. Register and both bind-phone types refuse to submit while it
     * is false.
     */
    private boolean protocolChecked = true;// 是否勾选注册协议
    private boolean registerEnabled;//注册按钮是否可点击
    /**
     * Screen types are read from EXTRA_TYPE. Any value without its own case in initView, including
     * TYPE_SMS_VERIFY, gets the set-password layout, which hides phone and code and fills them
     * from EXTRA_PHONE and EXTRA_CODE.
     */
    public static final int TYPE_SMS_VERIFY = 2;
    public static final int TYPE_FIND_PASSWORD = 3;
    public static final int TYPE_MODIFY_PASSWORD = 4;
    public static final int TYPE_BIND_PHONE = 5;
    public static final int TYPE_BIND_PHONE_AUTH = 8;
    public static final int TYPE_REGISTER = 6;
    public static final int TYPE_BIND_PHONE_RESET = 7;
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_PARAM = "param";
    public static String EXTRA_PHONE = "phone";
    public static String EXTRA_CODE = "code";

    /**
     * Created in initView, so any request that uses it relies on initView having run.
     */
    private UserApi accountApi;
    public static void start(Context context, int type) {
        Intent i = new Intent(context, RegisterActivity.class);
        i.putExtra(EXTRA_TYPE, type);
        context.startActivity(i);
    }

    public static void startWithParam(Context context, int type, String param) {
        Intent i = new Intent(context, RegisterActivity.class);
        i.putExtra(EXTRA_TYPE, type);
        i.putExtra(EXTRA_PARAM, param);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_resiger);

    }

    @Override
    public void initView() {
        ViewUtils.setStrokeBackground(mTvCode, 1, "#32D092");
        ViewUtils.setRoundBackground(mTvRegister, 4, "#808080");
        accountApi = new UserApi();
        mEtPhone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
        mEtPw.addTextChangedListener(textWatcher);

        presetPhone = getIntent().getStringExtra(EXTRA_PHONE);
        presetCode = getIntent().getStringExtra(EXTRA_CODE);
        // A missing type extra defaults to TYPE_REGISTER.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_REGISTER);
        param = getIntent().getStringExtra(EXTRA_PARAM);
        switch (type) {
            case TYPE_REGISTER:
                setTitle("注册");
                break;
            case TYPE_FIND_PASSWORD:
                mLyProtocal.setVisibility(View.GONE);
                setTitle("找回密码");
                mTvRegister.setText("确定");
                break;
            case TYPE_MODIFY_PASSWORD:
                UserInfo currentUser = CurrentUserManager.getInstance().getCurrentUser();
                // With a logged-in user, the phone is filled and locked to that account. Without
                // one, the field stays editable.
                if (currentUser != null) {
                    mEtPhone.setText(currentUser.getPhone());
                    mEtPhone.setFocusable(false);
                    mEtPhone.setFocusableInTouchMode(false);
                    mEtPhone.setLongClickable(false);
                    mEtPhone.setClearBtn(false);
                }
                setTitle("修改密码");
                mTvRegister.setText("提交修改");
                mLyProtocal.setVisibility(View.GONE);
                break;
            case TYPE_BIND_PHONE:
            case TYPE_BIND_PHONE_AUTH:
                setTitle("绑定手机");
                mTvRegister.setText("完成");

                break;
            case TYPE_BIND_PHONE_RESET:
                setTitle("绑定手机");
                mTvRegister.setText("完成");
                break;
            default:
                setTitle("设置密码");
                mLyPhone.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.GONE);
                mEtCode.setVisibility(View.GONE);
                mLyProtocal.setVisibility(View.GONE);
                mEtPhone.setText(presetPhone);
                mEtCode.setText(presetCode);
                mTvRegister.setText("确定");
                break;
        }

    }

    private void onSubmitEmpty(String phone, String code, String password) {
    }

    private boolean isFieldFilled(EditText editText) {
        // A GONE field counts as filled, so hidden preset fields do not keep the submit button
        // disabled.
        return editText.getVisibility() == View.GONE || !TextUtils.isEmpty(editText.getText().toString());
    }


    private void updateRegisterButton() {
        // Enabled requires all three fields to be filled and either protocolRequired or
        // find-password mode. protocolRequired starts true and is not changed in this class, so
        // the emptiness checks decide the result.
        boolean enabled = isFieldFilled(mEtPhone) && isFieldFilled(mEtCode) && isFieldFilled(mEtPw) && //字段非空校验
                ((protocolRequired || type == TYPE_FIND_PASSWORD));
        // The button is only touched when the state changes. For example, the first character
        // typed into the last empty field flips the state from false to true once.
        if (enabled != registerEnabled) {
            registerEnabled = enabled;

            mTvRegister.setEnabled(registerEnabled);
            if (registerEnabled) {
                ViewUtils.setRoundBackground(mTvRegister, 4, "#32D092");
            } else {
                ViewUtils.setRoundBackground(mTvRegister, 4, "#808080");
            }
        }
    }

    /**
     * Only afterTextChanged does work, so the button reflects the text after each edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateRegisterButton();
        }
    };
    /**
     * Set from the intent in initView and read by the submit, SMS and callback paths.
     * verifySmsCode can overwrite it with TYPE_SMS_VERIFY.
     */
    private int type;
    private boolean protocolRequired = true;//用户注册协议必填


    private String presetPhone;
    private String presetCode;
    private String param;

    @OnClick({R.id.register_tv_code, R.id.register_tv_protocal, R.id.register_tv_register, R.id.register_ic_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_ic_check:
                protocolChecked = !protocolChecked;
                if (protocolChecked) {
                    mImgCheck.setImageResource(R.mipmap.checkbox_bg_pressed);
                } else {
                    mImgCheck.setImageResource(R.mipmap.checkbox_bg_normal);
                }
                break;
            case R.id.register_tv_protocal:
                CommonWebViewActivity.start(mContext, "https://api.service.example/static/app/serviceInstructions",
                        null);
                break;
            case R.id.register_tv_register:
                String phone = mEtPhone.getEditableText().toString();
                // Each failed check shows a toast and breaks out of the switch. The order is phone
                // format, then a non-empty code, then the password and protocol checks for the
                // type.
                if (!RegexUtils.isMobileSimple(phone)) {//手机号码格式不对
                    showToast("手机号码格式不对");
                    break;
                }
                String code = mEtCode.getEditableText().toString();//验证码
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    break;
                }
                // Register and bind-phone-reset both use the register API, which also receives the
                // param extra.
                if (type == TYPE_REGISTER || type == TYPE_BIND_PHONE_RESET) {//注册
                    String psd = mEtPw.getEditableText().toString();//密码
                    // Accepts 6 to 16 characters inclusive; for example, a 5-character or
                    // 17-character password is rejected.
                    if (psd.length() > 16 || psd.length() < 6) {//密码格式错误
                        showToast("密码长度为6~16位");
                        break;
                    }
                    if (protocolChecked) {//勾选注册协议
                        showLoading();
                        accountApi.register(phone, code, psd, param, new JsonCallback<UserInfo>() {
                            @Override
                            public void onResponse(UserInfo result, String ret, String msg) {
                                // Skipped if the activity is already finishing. On success, the
                                // returned user becomes the session, and any open LoginActivity
                                // and LoginActivityAccount are found by class name and finished
                                // along with this screen.
                                if (!isFinishing()) {
                                    CurrentUserManager.getInstance().setCurrentUser(result);
                                    //关闭登录界面
                                    Activity lg = BdApplication.getInstance().findActivity(LoginActivity.class
                                            .getName());
                                    if (null != lg) {
                                        lg.finish();
                                    }
                                    lg = BdApplication.getInstance().findActivity(LoginActivityAccount.class
                                            .getName());
                                    if (null != lg) {
                                        lg.finish();
                                    }

                                    finish();
                                }
                            }

                            @Override
                            public void onError(String ret, String msg, String cached) {
                                hideLoading();
                                showToast(cached);
                            }
                        });
                    } else {
                        showToast("请先阅读协议");
                    }
                } else if (type == TYPE_FIND_PASSWORD || type == TYPE_MODIFY_PASSWORD || type == TYPE_SMS_VERIFY) {//找回密码
                    String psd = mEtPw.getEditableText().toString();//密码
                    if (psd.length() > 16 || psd.length() < 6) {//密码格式错误
                        showToast("密码长度为6~16位");
                        break;
                    }
                    resetPassword(phone, code, psd);

                } else if (type == TYPE_BIND_PHONE || type == TYPE_BIND_PHONE_AUTH) {
                    // The bind types check the protocol before the password length, while
                    // registration checks length first.
                    if (!protocolChecked) {//未勾选注册协议
                        showToast("请先阅读协议");
                        break;
                    }
                    String psd = mEtPw.getEditableText().toString();//密码
                    if (psd.length() > 16 || psd.length() < 6) {//密码格式错误
                        showToast("密码长度为6~16位");
                        break;
                    }
                    bindPhoneAndAuth(phone, code, psd);

                }
                break;
            case R.id.register_tv_code:
                // Reuses the phone variable declared in the submit case, since all cases of a Java
                // switch share one scope.
                phone = mEtPhone.getEditableText().toString();
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("手机号码格式不对");
                    break;
                }
                showLoading();
                // The send type is 1 by default, 3 for change or find password, and 4 for either
                // bind type. For example, TYPE_BIND_PHONE_AUTH sends "4" as a string.
                int sendType = 1;
                if (type == TYPE_MODIFY_PASSWORD || type == TYPE_FIND_PASSWORD) {//找回密码／忘记密码
                    sendType = TYPE_FIND_PASSWORD;
                } else if (type == TYPE_BIND_PHONE || type == TYPE_BIND_PHONE_AUTH) {
                    sendType = TYPE_MODIFY_PASSWORD;
                }
                accountApi.sendSmsCode(phone, sendType + "", new JsonCallback<GetCheckCodeResponse>() {
                    @Override
                    public void onResponse(GetCheckCodeResponse result, String ret, String msg) {
                        // Starts the countdown only while the activity is still live.
                        if (!isFinishing()) {
                            startCountDown(msg);
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String ret, String msg, String cached) {
                        hideLoading();
                        showToast(cached);
                    }
                });
                break;
        }
    }

    private void resetPassword(String phone, String code, String psd) {
        showLoading();
        accountApi.resetPassword(phone, code, psd, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo result, String ret, String msg) {
                // The toast depends on the flow that started the reset. Other types, such as
                // TYPE_SMS_VERIFY, close without a toast.
                if (RegisterActivity.this.type == TYPE_FIND_PASSWORD) {
                    showToast("找回密码成功");
                } else if (RegisterActivity.this.type == TYPE_MODIFY_PASSWORD) {
                    showToast("修改密码成功");
                }
                hideLoading();
                RegisterActivity.this.finish();
            }

            @Override
            public void onError(String ret, String msg, String cached) {
                hideLoading();
                showToast(cached);
            }
        });
    }

    private void verifySmsCode(String phone, String code, int type) {
        showLoading();
        // On success, switches type to TYPE_SMS_VERIFY and replays the submit click, so the
        // password is then sent through resetPassword.
        accountApi.verifySmsCode(phone, code, type, new JsonCallback() {
            @Override
            public void onResponse(Object result, String ret, String msg) {
                Log.d("Register", "sms verify");
                RegisterActivity.this.type = TYPE_SMS_VERIFY;
                onClick(mTvRegister);
            }

            @Override
            public void onError(String ret, String msg, String cached) {
                hideLoading();
                showToast(cached);
            }
        });
    }

    public static final int COUNTDOWN_SECONDS = 60;
    private int countdownRemaining = COUNTDOWN_SECONDS;

    /**
     * Runs the same 60000 ms schedule at 1000 ms steps as the account login screen. onFinish
     * restores the count and re-enables the code button.
     */
    CountDownTimer countDownTimer = new CountDownTimer(countdownRemaining * 1000, 1000) {
        @Override
        public void onTick(long l) {
            countdownRemaining--;
            mTvCode.setText("验证码(" + countdownRemaining + ")");
        }

        @Override
        public void onFinish() {
            countdownRemaining = COUNTDOWN_SECONDS;
            mTvCode.setText("重新获取验证码");
            mTvCode.setEnabled(true);
        }
    };

    /**
     * Disables the code button until the countdown's onFinish, blocking a second SMS request
     * during the 60 seconds.
     */
    private void startCountDown(String msg) {
        mTvCode.setText("正在获取验证码");
        mTvCode.setEnabled(false);
        showToast("获取验证码成功");
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this screen whenever a result returns for request code 10, regardless of the
        // result code.
        if (requestCode == 10) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update mTvCode after destruction.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void bindPhoneAndAuth(String phone, String code, String password) {
        showLoading();
        // bindPhone takes the password before the code, unlike register and resetPassword.
        accountApi.bindPhone(phone, password, code, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo result, String ret, String msg) {
                if (!isFinishing()) {
                    hideLoading();
                    CurrentUserManager.getInstance().setCurrentUser(result);
                    //进入实名认证界面
                    if (RegisterActivity.this.type == TYPE_BIND_PHONE_AUTH) {
                        AuthActivity.startWithEdit(mContext, true);
                    }
                    finish();
                }
            }

            @Override
            public void onError(String ret, String msg, String cached) {
                hideLoading();
                showToast(cached);
            }
        });
    }


}
