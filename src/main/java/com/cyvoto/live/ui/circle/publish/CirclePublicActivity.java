/*
 * Screen for posting either a topic or a question into a circle, chosen by the boolean extra
 * passed to start. initView reads the extras, sets the titles, and attaches the EnterFragment
 * input bar, keyboard scrolling and a title length counter. initListener then turns that bar into
 * a source of voice and image items for the NotesView. Pressing the right title button validates
 * the title and note items and sends them through CircleApi.createTopic. On success it broadcasts
 * a ShareOptions event, opens the new topic's detail screen and closes itself. Image picker
 * results come back through onActivityResult and are forwarded to the NotesView.
 */
package com.cyvoto.live.ui.circle.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.ui.circle.index.ShareOptions;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.widget.enter.EnterFragment;
import com.cyvoto.live.widget.note.NotesView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布提问/主题.
 */
public class CirclePublicActivity extends BaseActivity {

    public static String EXTRA_THEME = "THEME";
    public static String EXTRA_ID = "ID";

    @BindView(R.id.publicnote_nv) NotesView mNv;
    @BindView(R.id.publicnote_tv_count) TextView mTvCount;
    @BindView(R.id.publicnote_et_title) EditText mEtTitle;
    @BindView(R.id.publicnote_sv) ScrollView mSv;
    @BindView(R.id.publicnote_line) View mLine;
    @BindView(R.id.publicnote_ly_question) TextView mLyquestion;
    @BindView(R.id.root_view) View mRootView;

    KeyboardHelper mKeyboardHelper;
    boolean mIsTopic;
    /**
     * Read from the intent in initView and sent as the post's id; a null value blocks submission
     * in onRightIconClickListener.
     */
    String mTopicId;
    CircleApi mApi;

    private EnterFragment mEnterFragment;

    /**
     * isTheme set to true opens the topic form and false opens the question form; id is the value
     * sent with the post.
     */
    public static void start(Context context, String id, boolean isTheme) {
        Intent intent = new Intent(context, CirclePublicActivity.class);
        intent.putExtra(EXTRA_THEME, isTheme);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_circle_public);
    }

    @Override
    public void initView() {
        mTopicId = getIntent().getStringExtra(EXTRA_ID);
        mIsTopic = getIntent().getBooleanExtra(EXTRA_THEME, false);

        // The topic form hides the question section and its divider line.
        if (mIsTopic) {
            mLyquestion.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            getTitleBar().setMainTitle("发表主题");
        } else {
            getTitleBar().setMainTitle("发表提问");
        }
        getTitleBar().setMainTitleRightText("发表");
        getTitleBar().setMainTitleRightColor(Color.WHITE);

        mApi = new CircleApi();
        FragmentManager fm = getSupportFragmentManager();
        // Reuses an EnterFragment already in the container, such as after recreation, and adds a
        // new one only when none is found, so initListener always has one to configure.
        mEnterFragment = (EnterFragment) fm.findFragmentById(R.id.keyboard_ly);
        if (mEnterFragment == null) {
            mEnterFragment = EnterFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.keyboard_ly, mEnterFragment, null)
                    .commit();
        }

        mKeyboardHelper = new KeyboardHelper();
        mKeyboardHelper.attach(this, mRootView);
        mKeyboardHelper.setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                // Scrolls the focused view above the keyboard, passing 100 as the offset argument
                // together with the reported keyboard height.
                mKeyboardHelper.scrollAboveKeyboard(getCurrentFocus(), 100, keyboardHeight);
            }

            @Override
            public void onKeyboardHide(int deviHeight) {
            }
        });

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field text, so "hello" shows 5/30. The counter only displays
                // the length and does not shorten the text.
                String string = mEtTitle.getText().toString();
                if (TextUtils.isEmpty(string) || string.length() == 0) {
                    mTvCount.setText("0/30");
                } else {
                    mTvCount.setText(string.length() + "/30");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registered on the window's view tree, so it fires on every focus change: the menu is
        // hidden while the title has focus and shown when any other view has it.
        mEtTitle.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // 底部工具栏显示规则
                mEnterFragment.mLyMenu.setVisibility(newFocus == mEtTitle ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice note that is still playing when the screen leaves the foreground.
        NotesView.stopCurrentPlayer();
    }

    @Override
    public void onRightIconClickListener(View view) {
        // The checks run in order: circle id, title, content present, then upload state of each
        // media item. The first failure shows a message and stops the post.
        if (mTopicId == null) {
            showToast("圈子不存在");
            return;
        }
        // getTextOrWarn receives the warning text; a null return ends the submission here.
        String title = ViewUtils.getTextOrWarn(mEtTitle, "请输入标题");
        if (title == null) {
            return;
        }
        List<EditItemInfo> infos = mNv.getInfos();
        if (infos == null) {
            showToast("请输入内容");
            return;
        } else {
            for (EditItemInfo info : infos) {
                // An image or voice item without a URL counts as not yet uploaded, and a single
                // such item blocks the whole post.
                if ((info.isImg() || info.isVoice()) && TextUtils.isEmpty(info.getUrl())) {
                    showToast("图片或语音未上传完成");
                    return;
                }
            }
        }

        EditItemInfos postTopicInfos = new EditItemInfos();
        postTopicInfos.setContent(infos);
        postTopicInfos.setTitle(title);
        postTopicInfos.setId(mTopicId);
        // Marks the post as TOPIC or QUESTION according to the flag read from the start extra.
        postTopicInfos.setType(mIsTopic ? EditItemInfos.TOPIC : EditItemInfos.QUESTION);

        showLoading();
        EventKeys.logEvent(mIsTopic ? "KEY_CIRCLE_THEME_POST" : "KEY_CIRCLE_QUESTION_POST");
        mApi.createTopic(postTopicInfos, new JsonCallback<TopicInfo>() {
            @Override
            public void onSuccess(TopicInfo details, String code, String msg) {
                // Ignores the response if the screen is already closing.
                if (isFinishing())return;

                hideLoading();
                showToast("发表成功");
                // Notifies EventBus subscribers with ShareOptions before leaving, then replaces
                // this screen with the new topic's detail page using the returned id.
                EventBus.getDefault().post(new ShareOptions());
                // 跳转至主题详情
                TopicDetailActivity.start(CirclePublicActivity.this, details.getId());
                finish();
            }

            @Override
            public void onFailure(String code, String data, String msg) {
                showToast(msg);
                hideLoading();
            }
        });
    }

    @Override
    protected void initListener() {
        // Uses mEnterFragment from initView, so this must run after initView has created or found
        // it.
        super.initListener();

        // 去除发送方式
        mEnterFragment.hideEditText();
        // With the text box and send button hidden, content can enter the note only as recorded
        // voice or picked images.
        mEnterFragment.mTvSend.setVisibility(View.GONE);

        mEnterFragment.setVoiceListener(new EnterFragment.VoiceSendListener() {
            @Override
            public void onVoiceSend(String voicePath, int time) {
                // Each finished recording is appended to the note with its file path and duration.
                mNv.addVoice(voicePath, time);
            }
        });
        mEnterFragment.mIvAddimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the image picker; the result comes back through onActivityResult below.
                mNv.pickImage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the NotesView, which handles the image pick it started.
        mNv.handleActivityResult(requestCode, resultCode, data);
    }
}
