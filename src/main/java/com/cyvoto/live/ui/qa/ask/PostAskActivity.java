/*
 * Screen for writing a question with text and up to three uploaded images. initView reads the
 * question id and the answering user from the intent: a null id means a new paid question,
 * otherwise a free follow-up on that question. Submitting from the title bar's right text checks
 * the text and the uploads, then either adds the follow-up and closes, or creates the question
 * and, when the server returns pay data, starts a WeChat payment whose result comes back as a
 * PayResultEvent. EventBus registration lasts from onCreate to onDestroy, and every path that
 * closes the screen posts a QaInfoHolder first.
 */
package com.cyvoto.live.ui.qa.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CountEditText;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.model.answer.QAPayInfo;
import com.cyvoto.live.model.comment.CommentInfos;
import com.cyvoto.live.model.other.PhotoInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.qa.QaInfoHolder;
import com.cyvoto.live.wxapi.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问：向医生提问（付费，支付成功才算提交完成），或对已回答的问题免费追问（qaId 不为空）
 */
public class PostAskActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and read back in initView.
     */
    private static final String EXTRA_QA_ID = "qaId";
    private static final String EXTRA_USER = "answerUser";

    CountEditText mkEt;
    ImagePickerView mPickerView;
    TextView mTvPrice;
    CheckBox mSwPublic;
    LinearLayout mLyPublic;
    LinearLayout mLyNote;

    /**
     * Null selects the new-question path everywhere below; non-null selects the free follow-up.
     */
    private String qaId;
    /**
     * May be null; then no price is set and createQa gets a null user id.
     */
    private UserInfo answerUser;
    private QaApi qaApi = new QaApi();

    /**
     * answerUser goes in as an extra and is read back with getSerializableExtra in initView.
     */
    public static void start(Context context, String qaId, UserInfo answerUser) {
        Intent intent = new Intent(context, PostAskActivity.class);
        intent.putExtra(EXTRA_QA_ID, qaId);
        intent.putExtra(EXTRA_USER, answerUser);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so a payment result that arrives while this screen
        // exists reaches onPayResult.
        EventBus.getDefault().register(this);
        setContentLayout(R.layout.activity_post_ask);
    }

    @Override
    public void initView() {
        qaId = getIntent().getStringExtra(EXTRA_QA_ID);
        answerUser = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER);
        setTitle(qaId == null ? "提问" : "免费追问");
        getTitleBar().setMainTitleRightText("提交");
        mPickerView.setUploadFileApi(new UploadApi());
        // At most three pictures per question.
        mPickerView.setMaxCount(3);
        // The follow-up hides the public toggle because only createQa takes that flag; with no
        // answering user the price text keeps its layout default.
        if (qaId != null) {
            mLyPublic.setVisibility(View.GONE);
            mTvPrice.setText("追问免费");
        } else if (answerUser != null) {
            mTvPrice.setText("￥" + answerUser.getAnswerPrice());
        }
    }

    /**
     * Opens the configured Q&A web page in the shared web view, passing null as the third
     * argument.
     */
    public void onClick() {
        CommonWebViewActivity.start(mContext, AppConfigManager.getInstance().getConfig().getQA_URL(), null);
    }

    @Override
    public void onRightIconClickListener(View v) {
        // A null return means there is no usable text, and nothing is sent.
        String text = ViewUtils.getTextOrWarn(mkEt, "请输入问题内容");
        if (text == null) {
            return;
        }
        // The payload uses each task's uploaded URL, so every upload must be done before sending.
        if (!mPickerView.isUploadComplete()) {
            showToast("图片还未上传完成");
            return;
        }
        CommentInfos content = new CommentInfos();
        content.setTxt(text);
        List<PhotoInfo> images = new ArrayList<>();
        // Each picked image becomes a PhotoInfo built from its URL, in picker order; with no
        // images the list is empty, not null.
        for (ImageUploadTask task : mPickerView.getImageInfos()) {
            images.add(new PhotoInfo(task.getUrl()));
        }
        content.setImage(images);
        // Every callback below hides the loading view first, on success and on failure alike.
        showLoading();
        if (qaId != null) {
            // The returned QaInfo is posted so listeners can refresh that one question.
            qaApi.addQaAddition(qaId, content, new JsonCallback<QaInfo>() {
                @Override
                public void onSuccess(QaInfo result, String code, String msg) {
                    hideLoading();
                    EventBus.getDefault().post(new QaInfoHolder(result));
                    finish();
                }

                @Override
                public void onFailure(String result, String code, String msg) {
                    hideLoading();
                    showToast(msg);
                }
            });
        } else {
            // The public flag comes from the checkbox, which is visible only on this path.
            qaApi.createQa(answerUser == null ? null : answerUser.getId(), mSwPublic.isChecked(), content, new JsonCallback<QAPayInfo>() {
                @Override
                public void onSuccess(QAPayInfo result, String code, String msg) {
                    hideLoading();
                    // Pay data means the question waits for payment: the question id and this
                    // class's simple name go to the payment, and that same name is what
                    // onPayResult compares with the event tag. Without pay data the screen closes
                    // at once.
                    if (result != null && result.getPayInfo() != null) {
                        new WxPayManager(PostAskActivity.this).pay(result.getPayInfo(), result.getId(), PostAskActivity.class.getSimpleName(), WxPayManager.TYPE_WECHAT);
                    } else {
                        // Posted with null because this path gets a QAPayInfo back, not a QaInfo.
                        EventBus.getDefault().post(new QaInfoHolder(null));
                        finish();
                    }
                }

                @Override
                public void onFailure(String result, String code, String msg) {
                    hideLoading();
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Runs on the main thread; any registered screen receives every payment result, so the tag
     * check ignores payments started elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        if (PostAskActivity.class.getSimpleName().equals(event.tag)) {
            // errCode 0 means success; any other code only shows a toast, and the screen stays
            // open.
            if (event.errCode == 0) {
                showToast("提问成功");
                EventBus.getDefault().post(new QaInfoHolder(null));
                finish();
            } else {
                showToast("支付失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the image picker, whatever the request code.
        mPickerView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Ends the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
