/*
 * Two server feeds drive this screen. LiveAnswerProvider callbacks bring questions, answers,
 * online counts, round results and the close notice. RongLiveChatManager hands chat messages to
 * chatHandler on the main looper. initView registers both with answerInfo.id as the room id, and
 * onDestroy releases both. One AnswerDialog, created on the first push, is reused for every
 * question and answer, and watchMode is passed to it on each call.
 */
package com.cyvoto.live.ui.answer.live;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.api.xmpp.controller.XMPPManager;
import com.cyvoto.live.api.xmpp.provider.LiveAnswerProvider;
import com.cyvoto.live.model.answer.AnswerInfo;
import com.cyvoto.live.model.answer.AnswerResultInfo;
import com.cyvoto.live.model.answer.BaseAnswerInfo;
import com.cyvoto.live.model.answer.LiveAnswerInfo;
import com.cyvoto.live.widget.dialog.AnswerDialog;
import com.blankj.utilcode.utils.LogUtils;

import cn.rongcloud.live.RongLiveChatManager;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/**
 * The live round: joins the quiz room on the XMPP server and shows each pushed question and its
 * answer in an AnswerDialog. A wrong answer without a revive card leaves the user watching. Beside the
 * questions, the quiz's RongCloud chat room: messages received and sent show in a list.
 */
public class LiveAnswerActivity extends BaseActivity implements LiveAnswerProvider.PushAnswerListener {
    /**
     * Key under which start stores the AnswerInfo; initView reads it back with
     * getSerializableExtra.
     */
    private static final String EXTRA_INFO = "answer_info";
    @BindView(R.id.live_answer_online)
    TextView mOnlineTv;
    @BindView(R.id.live_answer_result)
    TextView mResultTv;
    @BindView(R.id.live_answer_chat_list)
    ListView mChatList;
    @BindView(R.id.live_answer_chat_input)
    EditText mChatInput;
    private ArrayAdapter<String> chatAdapter;
    /**
     * Runs on the main looper, so it can add to chatAdapter directly. Any message whose what is
     * not MSG_SEND_FAILED must carry a TextMessage in obj.
     */
    private final Handler chatHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == RongLiveChatManager.MSG_SEND_FAILED) {
                showToast("发送失败");
            } else {
                TextMessage text = (TextMessage) msg.obj;
                chatAdapter.add(text.getUserInfo().getName() + "：" + text.getContent());
            }
        }
    };
    private AnswerInfo answerInfo;
    private AnswerDialog answerDialog;
    /**
     * Holds one stream. It is shared with the dialog and released in onDestroy after the dialog is
     * dismissed.
     */
    private SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private AnswerDialog.SoundConfig soundConfig = new AnswerDialog.SoundConfig();
    /**
     * Set to true once a wrong answer is not covered by a revive card. Nothing here resets it, so
     * every later showQuestion call gets true.
     */
    private boolean watchMode;

    public static void start(Context context, AnswerInfo info) {
        context.startActivity(new Intent(context, LiveAnswerActivity.class).putExtra(EXTRA_INFO, info));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_answer);
        initView();
    }

    @Override
    public void initView() {
        answerInfo = (AnswerInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        soundConfig.soundEnabled = true;
        LiveAnswerProvider provider = XMPPManager.getInstance().mLiveAnswerProvider;
        // The listener is set before joinRoom, so a reply to the join can already reach
        // onJoinRoom.
        provider.setPushAnswerListener(this);
        provider.joinRoom(answerInfo.id);
        chatAdapter = new ArrayAdapter<>(this, R.layout.item_live_answer_chat);
        mChatList.setAdapter(chatAdapter);
        RongLiveChatManager.addHandler(chatHandler);
        RongLiveChatManager.joinChatRoom(answerInfo.id, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d("", "joinChatRoom onError = " + errorCode);
            }
        });
    }

    @OnClick({R.id.live_answer_back, R.id.live_answer_chat_send})
    public void onClick(View view) {
        if (view.getId() == R.id.live_answer_chat_send) {
            String text = mChatInput.getText().toString();
            // Whitespace-only input is rejected, but non-empty text is sent untrimmed.
            if (TextUtils.isEmpty(text.trim())) {
                showToast("内容不能为空");
                return;
            }
            RongLiveChatManager.sendMessage(TextMessage.obtain(text));
            // The input is cleared as soon as the message is handed over. A failed send only shows
            // a toast through chatHandler, and the text is not restored.
            mChatInput.setText("");
        } else {
            finish();
        }
    }

    /**
     * Creates the dialog from the first pushed info only. Later calls ignore their argument, so
     * new data reaches the dialog only through prepareAnswerInfo and showQuestion.
     */
    private AnswerDialog getDialog(LiveAnswerInfo info) {
        if (answerDialog == null) {
            answerDialog = new AnswerDialog(this, info, soundPool, soundConfig);
        }
        return answerDialog;
    }

    @Override
    public void onPushQuestionListener(LiveAnswerInfo question) {
        AnswerDialog dialog = getDialog(question);
        // For a question, the return value of prepareAnswerInfo is what gets shown. Both calls get
        // true here, while the answer path passes false.
        dialog.showQuestion(watchMode, true, dialog.prepareAnswerInfo(true, question));
    }

    @Override
    public void onPushAnswerListener(LiveAnswerInfo answer) {
        AnswerDialog dialog = getDialog(answer);
        dialog.prepareAnswerInfo(false, answer);
        boolean wrong = answer.getChoice() != answer.getCorrectAnswer();
        dialog.showQuestion(watchMode, false, answer);
        // The wrong flag is acted on only while not yet watching, so a user who has dropped out
        // gets no further toasts or result text.
        if (wrong && !watchMode) {
            // A rcardStats of "1" keeps the user in play. Any other value, null included, switches
            // to watch mode. Example: choice 2, correct answer 3 and rcardStats "0" set watchMode
            // to true for every later question.
            if (TextUtils.equals(answer.rcardStats, "1")) {
                showToast("已使用复活卡");
            } else {
                watchMode = true;
                mResultTv.setText("未复活，继续观战");
            }
        }
    }

    @Override
    public void onJoinRoom(String onLineNum) {
        mOnlineTv.setText(getString(R.string.live_answer_online, onLineNum));
    }

    @Override
    public void onAnswerResultListener(AnswerResultInfo result) {
        // userList must not be null, since its size fills the result format.
        mResultTv.setText(getString(R.string.live_answer_result, result.right, result.userList.size()));
    }

    @Override
    public void onCloseLiveRoom(BaseAnswerInfo info) {
        if (answerDialog != null) {
            answerDialog.dismiss();
        }
        mResultTv.setText("本场答题已结束");
    }

    @Override
    public void onUpdateStartLive() {
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first so no push reaches the activity while it is torn down.
        XMPPManager.getInstance().mLiveAnswerProvider.setPushAnswerListener(null);
        RongLiveChatManager.removeHandler(chatHandler);
        RongLiveChatManager.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d("", "quitChatRoom onError = " + errorCode);
            }
        });
        if (answerDialog != null) {
            answerDialog.dismiss();
        }
        soundPool.release();
        super.onDestroy();
    }
}
