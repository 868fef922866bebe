/*
 * Home screen for the answer sessions: it shows the next start time and prize pool, the signed-in
 * user's balances and revive cards, and routes to invite sharing, invite-code entry, the rules
 * page and the live quiz. On create and on every resume it asks the AnswerPresenter to load data.
 * Results arrive through onAnswerInfo and onSubmitResult, which cache and render the AnswerInfo.
 * While the screen is alive it is the push listener of the XMPP live-answer provider; it logs into
 * XMPP on each resume and logs out on destroy. Entering the quiz fetches a RongCloud token through
 * UserApi, connects, and opens LiveAnswerActivity only after the connection succeeds.
 */
package com.cyvoto.live.ui.answer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.util.DateUtils;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.ClearEditText;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.xmpp.controller.XMPPManager;
import com.cyvoto.live.api.xmpp.provider.LiveAnswerProvider;
import com.cyvoto.live.model.RongrunTokenInfo;
import com.cyvoto.live.model.answer.AnswerInfo;
import com.cyvoto.live.model.answer.AnswerResultInfo;
import com.cyvoto.live.model.answer.BaseAnswerInfo;
import com.cyvoto.live.model.answer.LiveAnswerInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.answer.live.LiveAnswerActivity;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.util.AnswerShareHelper;
import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import cn.rongcloud.live.RongLiveChatManager;
import io.rong.imlib.RongIMClient;

public class MainAnswerActivity extends BaseMvpActivity implements LiveAnswerProvider.PushAnswerListener,
        AnswerInfoView<AnswerInfo> {
    @BindView(R.id.activity_main_answer_start_time)
    TextView mStartTimeTv;
    @BindView(R.id.activity_main_answer_date)
    TextView mStartDateTv;
    @BindView(R.id.activity_main_answer_bonus)
    TextView mBonusTv;
    @BindView(R.id.activity_main_answer_my_bonus)
    TextView mMyBonusTv;
    @BindView(R.id.activity_main_answer_take_bonus)
    TextView mTakeBonusTv;
    @BindView(R.id.activity_main_answer_resurgence)
    TextView mResurgenceTv;
    @BindView(R.id.activity_main_answer_invite)
    TextView mInviteTv;
    @BindView(R.id.activity_main_answer_rule)
    TextView mRuleTv;
    @BindView(R.id.activity_main_answer_icon)
    SimpleDraweeView mIconImg;
    @BindView(R.id.activity_main_answer_all_bonus)
    TextView mAllBonusTv;
    @BindView(R.id.activity_main_answer_login)
    TextView mLoginTv;
    @BindView(R.id.activity_live_answer_share_invitate_content)
    View mInvitatedShareImgView;
    /**
     * Last info passed to onAnswerInfo, null until then; the invite branch checks it, and the quiz
     * launch passes it on as is.
     */
    private AnswerInfo answerInfo;
    private UserApi inviteApi;
    /**
     * Page opened in a web view by the rule button.
     */
    private String ruleUrl = "https://api.answer-live.example/static/app/millionLiveInstructions";

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, MainAnswerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_answer);
        initView();
        showLoading();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground; on first start this follows the
        // request already made in onCreate.
        loadData();
        // Paired with the logout in onDestroy; a login is attempted on every resume while a user
        // exists.
        loginXmpp();
    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter();
    }

    @Override
    public void initView() {
        inviteApi = new UserApi();
        updateLoginState(CurrentUserManager.getInstance().isLoggedIn());
        mResurgenceTv.setText(buildReviveText(0));
        // Registers this screen for pushes from the XMPP live-answer provider; onDestroy clears
        // the registration.
        XMPPManager.getInstance().mLiveAnswerProvider.setPushAnswerListener(this);
    }

    /**
     * When logged out, the login button is shown and layout_2 is hidden with INVISIBLE, which
     * keeps its space; when logged in, the button is removed with GONE.
     */
    private void updateLoginState(boolean logined) {
        if (!logined) {
            mLoginTv.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_2).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
            mLoginTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void showContent() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void onRequestFinished() {

    }

    @OnClick({R.id.activity_main_answer_my_bonus, R.id.activity_main_answer_take_bonus,
            R.id.activity_main_answer_invite, R.id.activity_main_answer_rule, R.id
            .activity_main_answer_tv_quizzes, R.id.activity_main_answer_input_invite_code, R.id
            .activity_main_answer_login, R.id.back})
    public void onClick(View view) {
        // Every branch except rule, login and back first requires a login and returns when
        // checkLogin reports none.
        if (view.getId() == R.id.activity_main_answer_my_bonus) {
            if (!LoginActivity.checkLogin(mContext))
                return;

        } else if (view.getId() == R.id.activity_main_answer_take_bonus) {
            if (!LoginActivity.checkLogin(mContext)) {
                return;
            }

        } else if (view.getId() == R.id.activity_main_answer_invite) {
            if (!LoginActivity.checkLogin(mContext))
                return;
            // Sharing needs a loaded account, because the invite code comes from it; without one
            // the click does nothing.
            if (answerInfo != null && answerInfo.userAccount != null) {
                shareInvite(mInvitatedShareImgView, answerInfo.userAccount.getInviteCode());
            }
        } else if (view.getId() == R.id.activity_main_answer_rule) {
            CommonWebViewActivity.start(this, ruleUrl, null);
        } else if (view.getId() == R.id.activity_main_answer_tv_quizzes) {

            // The user is read before the login check but used only after that check passes.
            UserInfo userInfo = CurrentUserManager.getInstance().getCurrentUser();
            if (!LoginActivity.checkLogin(mContext)) {
                return;
            }
            connectRongCloud(userInfo.getId(), userInfo.getName(), userInfo.getAvatar());

        } else if (view.getId() == R.id.activity_main_answer_input_invite_code) {
            if (!LoginActivity.checkLogin(mContext))
                return;
            showInviteCodeDialog();
        } else if (view.getId() == R.id.activity_main_answer_login) {
            // Called only for its effect; the returned value is ignored here.
            LoginActivity.checkLogin(this);
        } else if (view.getId() == R.id.back) {
            finish();
        }
    }

    private void loadData() {
        ((AnswerPresenter) mPresenter).loadAnswerInfo();
    }

    private void submitAnswer(String code) {
        // The loading shown here is hidden in onSubmitResult, whichever way the submission ends.
        showLoading();
        ((AnswerPresenter) mPresenter).submitAnswer(code);
    }


    /**
     * Fills two independent groups. Schedule and prize fields depend on the info having an id, and
     * fixed placeholder texts appear otherwise. Account fields are updated only when userAccount
     * is present and are otherwise left as they were.
     */
    private void showAnswerInfo(AnswerInfo answerInfo) {

        //开始
        if (answerInfo != null && answerInfo.id != null) {
            String time = DateUtils.formatDateTime(answerInfo.startTime);
            // Keeps only the last five characters of the formatted start time, so that string must
            // be at least five characters long.
            time = time.substring(time.length() - 5, time.length());
            // The day label is derived by comparing the current time with the start time.
            String date = DateUtils.getDayDesc(System.currentTimeMillis(), answerInfo.startTime);
            mStartTimeTv.setText(time);
            mStartDateTv.setText(date);
            // The same total goes into both the bonus field and the all-bonus field.
            mBonusTv.setText(getString(R.string.money_1, answerInfo.totalMoney));
            mAllBonusTv.setText(getString(R.string.money_1, answerInfo.totalMoney));
        } else {
            mStartTimeTv.setText("暂无");
            mStartDateTv.setText("今天");
            mBonusTv.setText("待定");
            mAllBonusTv.setText("待定");
        }
        if (answerInfo != null && answerInfo.userAccount != null) {
            mMyBonusTv.setText(getString(R.string.money_1, answerInfo.userAccount.getTotalAmount()));
            mTakeBonusTv.setText(getString(R.string.money_1, answerInfo.userAccount.getBalance()));
            mResurgenceTv.setText(buildReviveText(answerInfo.userAccount.getReviveCard()));
            mIconImg.setImageURI(answerInfo.userAccount.getAvatar());
            // Login visibility is re-evaluated whenever account data arrives.
            updateLoginState(CurrentUserManager.getInstance().isLoggedIn());
        }

    }

    /**
     * Colours everything after the three-character prefix, that is the count: for 12 the text is
     * the prefix plus "12" and the span covers indices 3 to 5.
     */
    private SpannableString buildReviveText(int reviveCount) {
        SpannableString spannableString = new SpannableString("复活卡" + reviveCount);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF695D")), 3,
                spannableString.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Exactly one of the quiz layout and the next-time layout is visible after each call.
     */
    private void updateQuizzesVisibility(boolean quizzes) {
        if (quizzes) {
            findViewById(R.id.activity_main_answer_ly_quizzes).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_main_answer_ly_next_time_open).setVisibility(View.GONE);
        } else {
            findViewById(R.id.activity_main_answer_ly_next_time_open).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_main_answer_ly_quizzes).setVisibility(View.GONE);
        }
    }

    /**
     * 分享答题码
     */
    private void shareInvite(final View view, final String inviteCode) {
        // The bitmap is captured from the given view with the invite code; once it is ready the
        // view is hidden and the share dialog opens with the code as its content.
        AnswerShareHelper.captureInviteBitmap(view, inviteCode, new AnswerShareHelper
                .BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                view.setVisibility(View.GONE);
                AnswerShareDailog.showShareDialog(MainAnswerActivity.this, inviteCode, bitmap);
            }
        });
    }

    @Override
    public void onAnswerInfo(AnswerInfo answerInfo) {
        this.answerInfo = answerInfo;
        showAnswerInfo(answerInfo);
        // status is read without a null check, so this expects a non-null info even though
        // showAnswerInfo tolerates null; only "DOING" shows the quiz entry.
        updateQuizzesVisibility(TextUtils.equals(answerInfo.status, "DOING"));
    }

    private void showInviteCodeDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.show();
        View view = View.inflate(this, R.layout.dialog_input, null);
        dialog.setContentView(view);
        // The dialog is shown before its content and size are set. The window is then sized to 80%
        // of screen width and 160 dp tall, for example 864 px wide on a 1080 px screen, since the
        // multiply happens before the integer divide.
        dialog.getWindow().setLayout(ScreenUtils2.getScreenWidth(this) * 8 / 10, ScreenUtils2.dp2px(this,
                160.0F));

        final ClearEditText et = (ClearEditText) view.findViewById(R.id.dialog_input_code);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a toast; otherwise the dialog closes
                // and the text is submitted unchanged.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    MainAnswerActivity.this.showToast("请输入邀请码");
                } else {
                    dialog.dismiss();
                    submitAnswer(et.getText().toString());


                }

            }
        });
    }

    @Override
    public void onSubmitResult(boolean success, String message) {
        // Ends the loading started in submitAnswer. Success reloads the info so new balances
        // appear, and failure shows the given message.
        hideLoading();
        if (success) {
            loadData();
            ToastUtils2.show("提交成功");
        } else {
            ToastUtils2.show(message);
        }
    }

    private void connectRongCloud(String userId, String userName, String userPortraitUri) {
        // The portrait Uri is built only when a URL exists; a null URL stays null.
        final io.rong.imlib.model.UserInfo rongUser = new io.rong.imlib.model.UserInfo(userId, userName,
                userPortraitUri == null ? null : Uri.parse(userPortraitUri));

        // Two steps: fetch a RongCloud token from UserApi, then connect with it; a failed token
        // request only shows its message.
        inviteApi.getRongyunToken(new JsonCallback<RongrunTokenInfo>() {
            @Override
            public void onResponse(RongrunTokenInfo rongrunTokenInfo, String requestId, String
                    message) {
                // Connection failures are logged and shown to the user as a toast.
                RongLiveChatManager.registerListener(rongrunTokenInfo.getToken(), new
                        RongIMClient.ConnectCallback() {
                            @Override
                            public void onTokenIncorrect() {
                                LogUtils.d("", "connect onTokenIncorrect");
                                MainAnswerActivity.this.showToast("连接失败，请稍后重试");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                LogUtils.d("", "connect onError = " + e);
                                MainAnswerActivity.this.showToast("连接失败，请稍后重试");
                            }

                            @Override
                            public void onSuccess(String s) {
                                LogUtils.d("", "connect onSuccess");
                                // The current user is set before the live screen opens, and that
                                // screen receives the cached answerInfo.
                                RongLiveChatManager.setCurrentUser(rongUser);
                                LiveAnswerActivity.start(MainAnswerActivity.this, answerInfo);
                            }

                        });
            }

            @Override
            public void onFailure(String errorCode, String data, String msg) {
                MainAnswerActivity.this.showToast(msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the push listener registered in initView so the provider stops calling this
        // destroyed screen.
        XMPPManager.getInstance().mLiveAnswerProvider.setPushAnswerListener(null);
        // Logs out of XMPP only when a user is signed in, the same condition loginXmpp uses for
        // logging in.
        if (CurrentUserManager.getInstance().getCurrentUser() != null)
            XMPPManager.getInstance().loginOut();
    }

    private void loginXmpp() {
        UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
        // Without a current user no login is attempted; otherwise its id and sskey are passed to
        // XMPPManager.login.
        if (user != null)
            XMPPManager.getInstance().login(user.getId(), user.getSskey());
    }

    @Override
    public void onPushQuestionListener(LiveAnswerInfo liveAnswerInfo) {

    }

    @Override
    public void onPushAnswerListener(LiveAnswerInfo liveAnswerInfo) {

    }

    @Override
    public void onJoinRoom(String s) {

    }

    @Override
    public void onAnswerResultListener(AnswerResultInfo answerResultInfo) {

    }

    @Override
    public void onCloseLiveRoom(BaseAnswerInfo baseAnswerInfo) {

    }

    /**
     * The only push this screen acts on: a start-live update triggers a reload.
     */
    @Override
    public void onUpdateStartLive() {
        loadData();
    }
}
