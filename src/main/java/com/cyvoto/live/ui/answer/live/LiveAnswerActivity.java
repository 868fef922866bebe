package com.cyvoto.live.ui.answer.live;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * The live round: joins the quiz room on the XMPP server and shows each pushed question and its
 * answer in an AnswerDialog. A wrong answer without a revive card leaves the user watching.
 */
public class LiveAnswerActivity extends BaseActivity implements LiveAnswerProvider.PushAnswerListener {
    private static final String EXTRA_INFO = "answer_info";
    @BindView(R.id.live_answer_online)
    TextView mOnlineTv;
    @BindView(R.id.live_answer_result)
    TextView mResultTv;
    private AnswerInfo answerInfo;
    private AnswerDialog answerDialog;
    private SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private AnswerDialog.SoundConfig soundConfig = new AnswerDialog.SoundConfig();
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
        provider.setPushAnswerListener(this);
        provider.joinRoom(answerInfo.id);
    }

    @OnClick(R.id.live_answer_back)
    public void onClick(View view) {
        finish();
    }

    private AnswerDialog getDialog(LiveAnswerInfo info) {
        if (answerDialog == null) {
            answerDialog = new AnswerDialog(this, info, soundPool, soundConfig);
        }
        return answerDialog;
    }

    @Override
    public void onPushQuestionListener(LiveAnswerInfo question) {
        AnswerDialog dialog = getDialog(question);
        dialog.showQuestion(watchMode, true, dialog.prepareAnswerInfo(true, question));
    }

    @Override
    public void onPushAnswerListener(LiveAnswerInfo answer) {
        AnswerDialog dialog = getDialog(answer);
        dialog.prepareAnswerInfo(false, answer);
        boolean wrong = answer.getChoice() != answer.getCorrectAnswer();
        dialog.showQuestion(watchMode, false, answer);
        if (wrong && !watchMode) {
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
        XMPPManager.getInstance().mLiveAnswerProvider.setPushAnswerListener(null);
        if (answerDialog != null) {
            answerDialog.dismiss();
        }
        soundPool.release();
        super.onDestroy();
    }
}
