/*
 * Collects free-text feedback and an optional contact phone, then sends both with a type code
 * through submitSuggestion and closes the screen on success. The type comes from the launch
 * intent. With 0 the screen shows the plain feedback form. With TYPE_FOLLOW_MSG it is retitled,
 * the phone input is hidden, and the current user's phone is shown instead. Submission is
 * triggered by the title bar's right-hand text. The phone label opens a confirm dialog that places
 * a call only when CALL_PHONE is granted.
 */
package com.cyvoto.live.ui.me.setting.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.util.DialogUtils;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {
    /**
     * The type value that switches to the follow-message layout; every other value behaves as
     * plain feedback.
     */
    public static final int TYPE_FOLLOW_MSG = 1;
    private static final String EXTRA_TYPE = "type";
    @BindView(R.id.feedback_et_content)
    EditText mEtContent;
    @BindView(R.id.feedback_et_phone)
    EditText mEtPhone;
    @BindView(R.id.feedback_tv_title)
    TextView mTvTitle;
    @BindView(R.id.feedback_tv_phone)
    TextView mTvPhone;
    private UserApi feedbackApi;
    /**
     * Sent unchanged with each submission; it is 0 when the launch extra is missing.
     */
    private int feedbackType = 0;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feedback);
    }

    @Override
    public void initView() {
        feedbackApi = new UserApi();
        feedbackType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        String title = getString(R.string.feedback_title);
        if (feedbackType == TYPE_FOLLOW_MSG) {
            title = getString(R.string.follow_msg_title);
            // The hidden phone input is still read on submit, so in this mode its current contents
            // are sent.
            mEtPhone.setVisibility(View.GONE);
            UserInfo currentUser = CurrentUserManager.getInstance().getCurrentUser();
            // The user's phone is formatted into feedback_phone_tv and shown in the title label.
            mTvTitle.setText(getString(R.string.feedback_phone_tv, currentUser.getPhone()));
        }
        setTitle(title);
        getTitleBar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        getTitleBar().setMainTitleRightText(getString(R.string.commom_commit));
        // Registering this activity as the listener is what routes taps on the right-hand text to
        // onRightIconClickListener.
        getTitleBar().setListener(this);
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        // The content is checked untrimmed, so whitespace-only text passes; the phone is trimmed
        // and may be empty.
        String content = mEtContent.getText().toString();
        String phone = mEtPhone.getText().toString().trim();
        if (content.length() == 0) {
            showToast("请输入你的宝贵意见");
        } else {
            submitFeedback(content, phone);
        }
    }

    private void submitFeedback(String content, String phone) {
        showLoading();
        feedbackApi.submitSuggestion(content, phone, feedbackType, new JsonCallback() {
            @Override
            public void onSuccess(Object o, String s, String s1) {
                hideLoading();
                showToast("提交信息成功");
                // The screen closes only on success, so after a failure the typed text remains for
                // another attempt.
                finish();
            }

            @Override
            public void onFailure(String s, String s1, String s2) {
                hideLoading();
                showToast(s2);
            }
        });
    }

    @OnClick(R.id.feedback_tv_phone)
    public void onViewClicked() {
        // Shows a non-cancelable confirm with an empty title; confirming dials the same number.
        DialogUtils.showCancelableConfirm(mContext, false, "", "0000-00000000", "取消", null, "呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The permission is only checked, never requested, so a denied user must grant it
                // in system settings.
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                    FeedBackActivity.this.showToast("请到设置界面允许拨打电话操作");
                } else {
                    // ACTION_CALL dials directly without the dialer's confirmation, which is why
                    // the permission check comes first.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-00000000")));
                }
            }
        });
    }
}
