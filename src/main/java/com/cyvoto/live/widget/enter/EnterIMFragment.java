/*
 * Provides the chat input bar of a live room: a text box with a send button, a hold-to-talk voice
 * panel that records MP3 files, and an extension panel for picking images, with every result
 * passed out through InputListener. The voice and extension panels share the keyboard's space. A
 * button click while the keyboard is up only sets a pending flag and hides the keyboard; a
 * pre-draw listener on the menu bar then completes the switch once the keyboard is gone, and it
 * closes any open panel when the keyboard comes back. Touches on the voice button drive recording
 * through startRecording, stopRecording and sendRecording, while recorder callbacks update the
 * timer and the volume image. Teacher mode swaps the media buttons for a reward button and keeps
 * send visible.
 */
package com.cyvoto.live.widget.enter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.czt.mp3recorder.Mp3Recorder;
import com.czt.mp3recorder.Mp3RecorderSetup;
import com.storage.StorageDirs;

import java.io.File;
import java.util.UUID;

/**
 * Views are bound by ButterKnife through the annotated fields, so they stay null until binding;
 * the public setters that touch them must run after that.
 */
public class EnterIMFragment extends BaseFragment {

    @BindView(R.id.root_view)
    View mRootView;

    @BindView(R.id.ly_video)
    LinearLayout mLybgVoice;

    @BindView(R.id.enter_tv_time)
    TextView mTvTime;

    @BindView(R.id.recording_hint)
    TextView mTvrecordingHint;
    @BindView(R.id.enter_ly_menu)
    public View mLyMenu;

    @BindView(R.id.enter_iv_addvoice)
    public ImageView mIvAddVoice;

    @BindView(R.id.enter_et)
    public EditText mEt;
    @BindView(R.id.enter_tv_send)
    public TextView mTvSend;

    @BindView(R.id.enter_iv_voice)
    public ImageView mIvVoice;

    @BindView(R.id.enter_img_reward)
    ImageView mImgReward;

    @BindView(R.id.enterim_iv_ext)
    ImageView mIvExt;

    @BindView(R.id.enter_ly_voice)
    RelativeLayout mLyVoice;

    @BindView(R.id.enter_ly_ext)
    LinearLayout mLyExt;

    @BindView(R.id.enter_tv_addimage)
    TextView mIvAddimage;

    @BindView(R.id.mic_image)
    ImageView mImageMic;

    private ViewGroup container;

    private KeyboardHelper keyboardHelper;

    /**
     * At most one of these two is true, because opening either panel closes the other.
     */
    private boolean voiceModeShown;
    private boolean extModeShown;
    /**
     * Set when a panel button is clicked while the keyboard is open; onPreDraw clears the flags
     * once the keyboard has hidden.
     */
    private boolean pendingVoiceSwitch;
    private boolean pendingExtSwitch;

    /**
     * 键盘高度
     */
    private int keyboardHeight;

    /**
     * Nine volume frames loaded in onActivityCreated; onRecording picks one by index from the
     * current volume.
     */
    protected Drawable[] recordDrawables;

    /**
     * 录音
     */
    private boolean maxDurationReached;
    /**
     * Set by createRecordPath for each recording and passed to the listener by sendRecording.
     */
    private String recordPath;
    // 触摸位置是否在内部
    private boolean touchInside;
    /**
     * Read by onRecording: the timer only updates while this is true, and once it is false the
     * callback stops the recorder.
     */
    boolean recording;
    private Mp3Recorder recorder;

    public static EnterIMFragment newInstance() {
        return new EnterIMFragment();
    }

    public String getInputText() {
        // Returns null before the views are bound; otherwise returns the text with surrounding
        // whitespace removed.
        return mEt != null ? mEt.getText().toString().trim() : null;
    }

    public void setHintText(String hintText) {
        if (mEt != null) {
            mEt.setHint(hintText);
        }
    }

    public void setSoftInputShown(boolean show) {
        KeyboardHelper.setVisible(mEt, show);
    }

    private boolean isTeacher;

    //底部按钮组事件接口
    InputListener listener;

    /**
     * Callbacks for the buttons; every caller checks that a listener is set, so events are dropped
     * when none is.
     */
    public interface InputListener {

        void onPanelClosed();

        //媒体选择类型:0-图片,1-图片库
        void onMediaTypeSelected(int type);

        void sendText(String text);

        void sendVoice(String path, int timelength);

        void onRewardClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enter_im, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here rather than in onCreate because getResources needs an attached fragment;
        // onRecording indexes this array.
        recordDrawables = new Drawable[]{
                getResources().getDrawable(R.drawable.ease_record_animate_01),
                getResources().getDrawable(R.drawable.ease_record_animate_02),
                getResources().getDrawable(R.drawable.ease_record_animate_03),
                getResources().getDrawable(R.drawable.ease_record_animate_04),
                getResources().getDrawable(R.drawable.ease_record_animate_05),
                getResources().getDrawable(R.drawable.ease_record_animate_06),
                getResources().getDrawable(R.drawable.ease_record_animate_07),
                getResources().getDrawable(R.drawable.ease_record_animate_08),
                getResources().getDrawable(R.drawable.ease_record_animate_09),
        };
    }

    /**
     * 检测录音权限
     */
    private boolean hasRecordPermission() {
        int writeExtStoreState =
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        // Only the audio-recording permission is checked; onVoiceClick refuses to open the voice
        // panel without it.
        return writeExtStoreState == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void initView() {

        //初始化录音设备
        initRecorder();
        ViewUtils.setRoundBackground(mTvSend, 5, "#32D092");
        // Also done in setContainer, so the overlay reaches the container whichever runs later.
        ViewUtils.addToParent(container, mLybgVoice);
        mLyExt.setVisibility(View.GONE);
        mLyVoice.setVisibility(View.GONE);
        // Repeats the visibility changes from setTeacherMode for the case where the flag was set
        // before the views existed.
        if (isTeacher) {
            mIvAddimage.setVisibility(View.GONE);
            mIvAddVoice.setVisibility(View.GONE);
            mImgReward.setVisibility(View.VISIBLE);
            mIvExt.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else {
            mTvSend.setVisibility(View.GONE);
        }

        //初始化状态
        setVoiceMode(false);
        setExtMode(false);

        keyboardHelper = new KeyboardHelper();
        keyboardHelper.attach(getActivity(), mRootView);
        // Runs before every frame of the menu bar. Returning false cancels that frame, which hides
        // the in-between layout while the keyboard and a panel trade places.
        mLyMenu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                updateKeyboardHeight();

                boolean movePanel = true;

                if (pendingVoiceSwitch || pendingExtSwitch) {

                    //如果面板还没完全弹出时，不移动固定菜单栏
                    movePanel = false;

                    // Waits until the keyboard has actually gone. setVoiceMode(true) opens the
                    // voice panel; if an extension switch is pending, setExtMode(true) then closes
                    // it again and shows the extension panel instead.
                    if (!keyboardHelper.isKeyboardShown()) {
                        setVoiceMode(true);
                        pendingVoiceSwitch = false;

                        setExtMode(pendingExtSwitch);
                        pendingExtSwitch = false;
                    }

                } else if (keyboardHelper.isKeyboardShown()) {

                    //关闭面板 音频，ext
                    if (voiceModeShown) {
                        setVoiceMode(false);
                        movePanel = false;

                    } else if (extModeShown) {
                        setExtMode(false);
                        movePanel = false;
                    }
                }

                return movePanel;
            }
        });

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    // The raw, untrimmed text is sent, and the field is cleared only when a
                    // listener received it.
                    String text = mEt.getText().toString();
                    listener.sendText(text);
                    mEt.setText("");
                }
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // A non-teacher sees the extension button when the field is empty and the send
                // button otherwise.
                if(TextUtils.isEmpty(s)) {
                    //如果是老师，则始终显示发送
                    if(!isTeacher) {
                        //如果输入框是空的，按钮显示加号
                        mIvExt.setVisibility(View.VISIBLE);
                        mTvSend.setVisibility(View.GONE);
                    }
                } else {
                    mIvExt.setVisibility(View.GONE);
                    mTvSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mIvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isRecordingOver = false;
                // Events with more than one finger are consumed and ignored, so a second finger
                // neither starts nor stops a recording.
                if (event.getPointerCount() > 1) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    startRecording();
                    updateRecordingHint(true);

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isTouchInside(event, v) && !touchInside) {
                        updateRecordingHint(true);

                    } else if (!isTouchInside(event, v) && touchInside) {
                        updateRecordingHint(false);

                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Releasing inside the button sends the recording; releasing outside only
                    // stops it. Any other action, such as cancel, also stops without sending.
                    if (isTouchInside(event, v)) {
                        sendRecording();
                    }
                    isRecordingOver = true;
                } else {
                    isRecordingOver = true;
                }
                if (isRecordingOver) {
                    stopRecording();
                }
                return true;
            }
        });
    }

    /**
     * 初始化录音
     */
    private void initRecorder() {
        Mp3RecorderSetup.init(getContext(), false);

        recorder = new Mp3Recorder();

        // A maximum duration of 120 is set; when it is reached the listener sends the recording
        // and shows a toast.
        recorder.setMaxDuration(120)
                .setListener(new Mp3Recorder.RecordListener() {
                    @Override
                    public void onRecording(double timeSpan, double volumeDB) {
                        if (mTvTime == null) {
                            return;
                        }
                        // 状态 2：录音中
                        if (recorder.getState() == Mp3Recorder.RECORDING && recording) {
                            // The cast applies before the division: a timeSpan of 2500.7 becomes
                            // 2500, then 2, shown as "2s".
                            int second = (int) timeSpan / 1000;
                            String time_text = second + "s";
                            mTvTime.setText(Html.fromHtml(getString(R.string.record_second, time_text)));
                        }
                        // This makes the same recorder.stop(3) call as stopRecording once the
                        // recording flag has been cleared.
                        if (recording == false) {
                            recorder.stop(3);
                        }

                        // Maps volume onto frame indexes 0 to 8. For example, 60 gives (25 * 8) /
                        // 40 = 5, and 75 gives 8; values of 35 or below, or above 75, are clamped
                        // into range.
                        int level = (int) (volumeDB - 35) * (recordDrawables.length - 1) / 40;
                        if (level < 0) {
                            level = 0;
                        }
                        if (level >= recordDrawables.length) {
                            level = recordDrawables.length - 1;
                        }
                        mImageMic.setImageDrawable(recordDrawables[level]);
                    }

                    @Override
                    public void onStart() {
                        maxDurationReached = false;
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onResume() {

                    }

                    @Override
                    public void onStop(int duration) {

                    }

                    @Override
                    public void onReset() {

                    }

                    @Override
                    public void onMaxDurationReached() {
                        // sendRecording stops the recording itself; the maxDurationReached flag
                        // keeps a later finger release from sending it again.
                        sendRecording();
                        ToastUtils2.show("已达到最大录音时长");
                    }
                });
    }

    private void updateKeyboardHeight() {
        int height = keyboardHeight;

        // The field is updated every frame, even to 0, but the voice panel is resized only when a
        // new non-zero height appears, so it keeps the last keyboard height while the keyboard is
        // hidden.
        keyboardHeight = keyboardHelper.getKeyboardHeight();
        //判断高度是否有变化
        if (height != keyboardHeight && keyboardHeight != 0) {
            //如果键盘还未弹出，则高度是０
            ViewUtils.setHeight(mLyVoice, keyboardHeight);
        }
    }

    private boolean isTouchInside(MotionEvent event, View v) {
        // Coordinates are relative to the view, and the bounds are strict: a touch at exactly x =
        // 0 or at the full width counts as outside.
        return event.getX() > 0 && event.getX() < v.getWidth() && event.getY() > 0 && event.getY() < v.getHeight();
    }

    private void updateRecordingHint(boolean isTouchIn) {
        touchInside = isTouchIn;
        Log.e("214", " isTouchIn " + touchInside);
        if (touchInside) {
            mTvrecordingHint.setText("手指上滑，取消语音");
            mTvrecordingHint.setBackgroundColor(Color.TRANSPARENT);

        } else {
            mTvrecordingHint.setText("松开手指，取消发送");
            mTvrecordingHint.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
        }
    }

    /**
     * 开启录音
     */
    private void startRecording() {
        // Set first so that onRecording callbacks from this recording update the timer instead of
        // stopping the recorder.
        recording = true;
        // Playback is paused before recording starts. If anything in the try
        // block fails, the toast is shown and stopRecording hides the overlay again.
        PlayManager.getInstance().pause();
        mLybgVoice.setVisibility(View.VISIBLE);
        mTvTime.setText(Html.fromHtml(getString(R.string.record_second, "0s")));
        try {
            recorder.setOutputPath(createRecordPath());

            recorder.start();

        } catch (Exception e) {
            showToast("录音失败，可能没有开启录音权限");
            stopRecording();
        }
    }

    /**
     * 创建录音文件地址
     */
    private String createRecordPath() {
        // Each recording gets a random UUID name with a .mp3.tmp suffix under the im_record
        // directory, so recordings never share a file.
        recordPath = StorageDirs.getDir("im_record") + File.separator + UUID.randomUUID() + ".mp3.tmp";
        return recordPath;
    }

    /**
     * 停止录音, 录音框消失
     *
     * @return 录音时长
     */
    private int stopRecording() {
        // Cleared before stopping so that any later onRecording callback also stops the recorder
        // and leaves the timer alone.
        recording = false;
        mLybgVoice.setVisibility(View.GONE);
        mTvTime.setText("按住说话");
        recorder.stop(3);

        // Divides by 1000 with rounding: a duration of 1499 gives 1 and 499 gives 0, which
        // sendRecording reports as too short.
        return (recorder.getDuration() + 500) / 1000;
    }

    /**
     * 停止录音，发送录音
     */
    private void sendRecording() {
        try {
            int length = stopRecording();
            // A length of zero or less falls through to the "too short" toast; a positive length
            // is sent only if this recording has not been sent yet.
            if (length > 0) {
                if (!maxDurationReached) {
                    maxDurationReached = true;

                    if (listener != null) {
                        listener.sendVoice(recordPath, length);
                    }
                }
            } else if (length == 401) {
                Toast.makeText(getContext(), R.string.Recording_without_permission,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.The_recording_time_is_too_short,
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.send_failure_please, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.enter_img_reward)
    public void onRewardClick(View view) {
        if(listener != null) {
            listener.onRewardClicked();
        }
    }

    /**
     * 发送图片
     */
    @OnClick(R.id.enter_tv_addimage)
    public void onImageClick(View view) {
        if(listener != null) {
            listener.onMediaTypeSelected(0);
        }

    }

    @OnClick(R.id.enter_tv_picture)
    public void onPiclibClick(View view) {
        if(listener != null) {
            listener.onMediaTypeSelected(1);
        }
    }

    @OnClick(R.id.enterim_iv_ext)
    public void onExtClick(View view) {
        // Clicking while the panel is open shows the keyboard instead; while the keyboard is up,
        // the switch is deferred to the pre-draw listener.
        if (extModeShown) {
            setSoftInputShown(true);
        } else if (keyboardHelper.isKeyboardShown()) {
            pendingExtSwitch = true;
            KeyboardHelper.setVisible(view, false);
        } else {
            setExtMode(true);
        }
    }

    /**
     * 按下说话
     */
    @OnClick(R.id.enter_iv_addvoice)
    public void onVoiceClick() {
        // The permission check comes first, so without it none of the panels or the keyboard
        // change state.
        if(!hasRecordPermission()) {
            ToastUtils2.show("没有录音权限");
            return;
        }

        View current = getActivity().getCurrentFocus();
        if (voiceModeShown) {
            setSoftInputShown(true);
        } else if (keyboardHelper.isKeyboardShown()) {
            pendingVoiceSwitch = true;
            KeyboardHelper.setVisible(current, false);
        } else {
            setVoiceMode(true);
        }
    }

    private void setVoiceMode(boolean voiceMode) {
        // Setting either mode to true calls the other with false, and the false branch never calls
        // back, so the mutual calls always end.
        voiceModeShown = voiceMode;

        if (voiceModeShown) {
            mLyVoice.setVisibility(View.VISIBLE);
            mIvAddVoice.setImageResource(R.mipmap.icon_srfjp);

            //打开语音面板，则关闭扩展面板
            setExtMode(false);
        } else {
            mLyVoice.setVisibility(View.GONE);
            mIvAddVoice.setImageResource(R.mipmap.icon_srfyy);
        }

        mTvTime.setText("按住说话");

    }

    private void setExtMode(boolean extMode) {
        extModeShown = extMode;

        if (extModeShown) {
            mLyExt.setVisibility(View.VISIBLE);

            //打开扩展面板，则关闭语音面板
            setVoiceMode(false);
        } else {
            mLyExt.setVisibility(View.GONE);
        }
    }

    /**
     * 设置输入框状态
     */
    public void setInputLocked(boolean locked) {
        // Locking disables both the field and the send button and greys the button; unlocking
        // restores the green background.
        mEt.setEnabled(!locked);
        mTvSend.setEnabled(!locked);

        if(locked) {
            mEt.setHint("主讲人已禁言");
            ViewUtils.setRoundBackground(mTvSend, 5, "#808080");
        } else {
            mEt.setHint("请输入内容");
            ViewUtils.setRoundBackground(mTvSend, 5, "#32D092");
        }
    }

    /**
     * 重置输入状态
     */
    public void resetInputState() {
        // Closes both panels; the keyboard is left untouched.
        setVoiceMode(false);
        setExtMode(false);
    }

    /**
     * 设置一个container，用于绘制录音半透明背景
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
        ViewUtils.addToParent(container, mLybgVoice);
    }

    /**
     * 老师模式
     */
    public void setTeacherMode() {
        isTeacher = true;

        // Before binding only the flag is stored, and initView applies these visibilities later.
        if(mIvAddimage != null) { //需要预先初始化布局完成
            mIvAddimage.setVisibility(View.GONE);
            mIvAddVoice.setVisibility(View.GONE);
            mImgReward.setVisibility(View.VISIBLE);
            mIvExt.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 直播间结束后，将按钮禁用
     */
    public void setLessonEnded(boolean endLive) {
        // Whatever the flag, input is disabled and the ended hint is shown; the flag only decides
        // whether the reward button stays visible.
        if (endLive) {
            mImgReward.setVisibility(View.GONE);
        } else {
            mImgReward.setVisibility(View.VISIBLE);
        }
        mEt.setHint("主讲人已完课");
        mTvSend.setEnabled(false);
        mEt.setEnabled(false);
        mIvAddimage.setEnabled(false);
        mIvAddVoice.setEnabled(false);
        mIvExt.setVisibility(View.GONE);
        ViewUtils.setRoundBackground(mTvSend, 5, "#808080");
    }

    /**
     * 隐藏语音输入按钮
     */
    public void hideVoiceButton() {
        mIvAddVoice.setVisibility(View.GONE);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
