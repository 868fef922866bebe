/*
 * Comment input panel that combines a text field, an image and voice picker node, and a
 * hold-to-record voice button. Holding the button records. Releasing inside after at least one
 * second, or reaching 60 seconds, passes the clip to addVoice, which gives it to the
 * VoiceSendListener if set and otherwise to the picker node. The voice panel and the soft keyboard
 * share the space below the input, and onVoiceClick and a pre-draw listener keep just one of them
 * up through voiceRequested and voiceVisible. buildComment packs the finished uploads and trimmed
 * text into a CommentInfos.
 */
package com.cyvoto.live.widget.enter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.util.VoiceRecorder;
import com.cyvoto.doctor.common.image_support.imghandle.audio.UploadedAudio;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.rcpickview.RCPickerView;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.comment.CommentInfos;
import com.cyvoto.live.model.other.PhotoInfo;
import com.cyvoto.live.ui.player.control.PlayManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EnterFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Set by hideEditText, it makes the voice toggle go straight back to text mode instead of
     * raising the keyboard.
     */
    private boolean textHidden;
    /**
     * True while the voice panel is shown, and only setVoiceMode writes it.
     */
    private boolean voiceVisible;

    public static EnterFragment newInstance() {
        EnterFragment fragment = new EnterFragment();
        return fragment;
    }

    @BindView(R.id.enter_tv_send)
    public TextView mTvSend;
    @BindView(R.id.enter_et)
    public EditText mEt;
    @BindView(R.id.enter_iv_addimage)
    public ImageView mIvAddimage;
    @BindView(R.id.enter_iv_addvoice)
    public ImageView mIvAddVoice;
    @BindView(R.id.enter_ly_menu)
    public View mLyMenu;
    @BindView(R.id.enter_ly_voice)
    LinearLayout mLyVoice;
    @BindView(R.id.enter_iv_voice)
    public ImageView mIvVoice;
    @BindView(R.id.enter_tv_time)
    TextView mTvTime;
    @BindView(R.id.mic_image)
    ImageView mImageMic;
    @BindView(R.id.ly_video)
    LinearLayout mLybgVoice;
    @BindView(R.id.enter_rc_node)
    RCPickerView mRcNode;
    @BindView(R.id.recording_hint)
    TextView mTvrecordingHint;
    @BindView(R.id.root_view)
    View mRootView;
    

    /**
     * The running one-second ticker, cancelled on every start and stop so an old ticker never
     * keeps counting into a new clip.
     */
    private ProgressTimer.Handle voiceTimer;

    /**
     * Whole seconds recorded. It is reset to 0 on each press and raised by the ticker, and a
     * release below 1 discards the clip.
     */
    private int voiceSeconds;

    private String voicePath;
    List items = new ArrayList();
    private boolean touchIn;

    private VoiceRecorder recorder;
    protected Drawable[] drawables;
    private KeyboardHelper keyboardHelper;


    /**
     * Shows microphone level frames: msg.what indexes drawables, so it must lie in 0 to 8, and
     * drawables exists only after onActivityCreated.
     */
    protected Handler micHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mImageMic.setImageDrawable(drawables[msg.what]);
        }
    };

    /**
     * Returns the trimmed text, or null when the view is not bound.
     */
    public String getInputText() {
        if (mEt != null) {
            return mEt.getText().toString().trim();
        }
        return null;
    }

    public void setInputHint(String hint) {
        if (mEt != null) {
            mEt.setHint(hint);
        }
    }

    public void setKeyboardVisible(boolean visible) {
        KeyboardHelper.setVisible(mEt, visible);
    }

    public EnterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enter, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The recorder receives micHandler, whose messages choose the frame shown in mImageMic.
        recorder = new VoiceRecorder(getContext(), micHandler);
        drawables = new Drawable[]{getResources().getDrawable(R.drawable.ease_record_animate_01),
                getResources().getDrawable(R.drawable.ease_record_animate_02),
                getResources().getDrawable(R.drawable.ease_record_animate_03),
                getResources().getDrawable(R.drawable.ease_record_animate_04),
                getResources().getDrawable(R.drawable.ease_record_animate_05),
                getResources().getDrawable(R.drawable.ease_record_animate_06),
                getResources().getDrawable(R.drawable.ease_record_animate_07),
                getResources().getDrawable(R.drawable.ease_record_animate_08),
                getResources().getDrawable(R.drawable.ease_record_animate_09)};

    }

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(getContext(), "android.permission.RECORD_AUDIO")
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onPause() {
        super.onPause();
        mRcNode.onPause();
    }

    @Override
    public void initView() {
        mRcNode.setUploadApis(new UploadApi(), new UploadApi());
        setVoiceMode(false);
        // The helper is attached to the root view here, and the pre-draw listener and onVoiceClick
        // both depend on it to know whether the keyboard is up.
        keyboardHelper = new KeyboardHelper();
        keyboardHelper.attach(getActivity(), mRootView);


        // Returning false skips the current frame. That happens while a voice request waits for
        // the keyboard to close, on the frame the panel then appears, and when the keyboard
        // reopens over a visible voice panel, which is then hidden.
        mLyMenu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs on every pass so the voice panel picks up the keyboard height as soon as
                // the helper reports one.
                updateMenuLayout();
                // Skip this frame while switching between keyboard and voice panel
                if (voiceRequested) {
                    // The request stays pending, frame after frame, until the keyboard has really
                    // gone.
                    if (!keyboardHelper.isKeyboardShown()) {
                        setVoiceMode(true);
                        voiceRequested = false;
                    }

                } else if (voiceVisible && keyboardHelper.isKeyboardShown()) {
                    setVoiceMode(false);
                } else {
                    return true;
                }
                return false;
            }
        });

        // Always returns true so the button keeps receiving the moves and the release of the same
        // press.
        mIvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean stop = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecording();
                    setTouchIn(true);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only a change between inside and outside updates touchIn and the hint.
                    if (isInside(event, v) && !touchIn) {
                        setTouchIn(true);
                    } else if (!isInside(event, v) && touchIn) {
                        setTouchIn(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isInside(event, v)) {
                        // On a release inside, a clip under one second is dropped with a toast,
                        // and 1 to 59 seconds is stopped and sent. At 60 the ticker has already
                        // sent it, so only the stop runs. Example: a release at voiceSeconds 12
                        // sends a 12-second clip.
                        if (voiceSeconds < 1) {
                            stop = true;
                            ToastUtils2.show("录音时间太短");
                        } else if (voiceSeconds < 60) {
                            stopRecording();
                            addVoice(voicePath, voiceSeconds);
                        } else {
                            stop = true;
                        }
                    } else {
                        stop = true;
                    }
                } else {
                    // Any other action, such as a cancel, ends the recording without sending it.
                    stop = true;
                }
                if (stop) {
                    stopRecording();
                }
                return true;
            }
        });
    }

    private int lastMenuHeight;

    /**
     * Caches the keyboard height the first time it is nonzero and sizes the voice panel to it
     * once. Example: heights 0 then 780 store 780 and resize on that call, and later calls see
     * lastHeight 780 and do nothing.
     */
    private void updateMenuLayout() {
        int lastHeight = lastMenuHeight;
        if (lastMenuHeight == 0) {
            lastMenuHeight = keyboardHelper.getKeyboardHeight();
        }
        if (lastHeight != lastMenuHeight && lastMenuHeight != 0) {
            ViewUtils.setHeight(mLyVoice, lastMenuHeight);
        }
    }


    /**
     * Bounds are strict, in the view's own coordinates, so a touch exactly on the left or top edge
     * counts as outside.
     */
    private boolean isInside(MotionEvent event, View v) {
        return event.getX() > 0 && event.getX() < v.getWidth() &&
                event.getY() > 0 && event.getY() < v.getHeight();
    }

    /**
     * Inside shows the slide-up-to-cancel hint on a transparent background. Outside shows the
     * release-to-cancel hint on the hint background.
     */
    private void setTouchIn(boolean isTouchIn) {
        this.touchIn = isTouchIn;
        Log.e("214", " isTouchIn " + touchIn);
        if (touchIn) {
            mTvrecordingHint.setText("手指上滑，取消语音");
            mTvrecordingHint.setBackgroundColor(0);
        } else {
            mTvrecordingHint.setText("松开手指，取消发送");
            mTvrecordingHint.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
        }
    }


    private void startRecording() {
        mLybgVoice.setVisibility(View.VISIBLE);
        voiceSeconds = 0;
        mTvTime.setText("00:00");
        mIvVoice.setImageResource(R.mipmap.icon_azshax);
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        voicePath = com.storage.StorageDirs.getDir("mdt_voice") + File.separator + UUID.randomUUID().toString();


        // If pausing playback or starting the recorder fails, a permission toast shows and the UI
        // resets, and no ticker is scheduled.
        try {
            PlayManager.getInstance().pause();
            recorder.start(voicePath);
        } catch (Exception e) {
            showToast("录音失败，可能没有开启录音权限");
            stopRecording();
            return;
        }


        // Ticks every 1000 ms with a minutes:seconds label, so tick 60 shows 01:00, stops and
        // sends the clip, and returns false.
        voiceTimer = ProgressTimer.schedule(1000, new ProgressTimer.Task() {
            @Override
            public boolean onTick() {
                voiceSeconds++;
                mTvTime.setText(String.format("%02d:%02d", voiceSeconds / 60, voiceSeconds % 60));
                if (voiceSeconds >= 60) {
                    ToastUtils2.show("最多录制一分钟语音");
                    stopRecording();
                    addVoice(voicePath, voiceSeconds);
                    return false;
                }
                return true;
            }
        });


    }

    /**
     * The overlay, icon and label are reset before the recorder is stopped, and any exception from
     * recorder.stop is swallowed after that reset.
     */
    private void stopRecording() {
        mLybgVoice.setVisibility(View.GONE);
        mIvVoice.setImageResource(R.mipmap.icon_azshmr);
        mTvTime.setText("按住说话");
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        try {
            recorder.stop();
        } catch (Exception e) {
        }

    }

    @OnClick(R.id.enter_iv_addimage)
    public void onImageClick(View v) {
        mRcNode.pickImage();
    }

    private boolean voiceRequested;

    /**
     * When the keyboard is up, this only hides it and sets voiceRequested, and the pre-draw
     * listener shows the panel once the keyboard is really gone. Raising the keyboard over the
     * panel likewise leaves hiding the panel to that listener.
     */
    @OnClick(R.id.enter_iv_addvoice)
    public void onVoiceClick() {

        if (!hasRecordPermission()) {
            ToastUtils2.show("没有录音权限");
        } else {
            View focusView = getActivity().getCurrentFocus();
            if (voiceVisible) {
                // With the text field hidden there is no keyboard to raise, so this just returns
                // to text mode.
                if (textHidden) {
                    setVoiceMode(false);
                    return;
                }
                KeyboardHelper.setVisible(mEt, true);
            } else {
                if (keyboardHelper.isKeyboardShown()) {
                    voiceRequested = true;
                    KeyboardHelper.setVisible(focusView, false);
                } else {
                    setVoiceMode(true);
                }
            }
        }
    }

    /**
     * The one place that sets voiceVisible. It swaps the panel and toggle icon and resets the
     * hold-to-talk label.
     */
    private void setVoiceMode(boolean voiceMode) {
        voiceVisible = voiceMode;
        if (voiceVisible) {
            mLyVoice.setVisibility(View.VISIBLE);
            mIvAddVoice.setImageResource(R.mipmap.icon_yy2);
        } else {
            mLyVoice.setVisibility(View.GONE);
            mIvAddVoice.setImageResource(R.mipmap.icon_yy);
        }
        mTvTime.setText("按住说话");
    }

    public void hideVoiceButton() {
        mIvAddVoice.setVisibility(View.GONE);
    }

    VoiceSendListener voiceListener;

    public void setVoiceListener(VoiceSendListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /**
     * A registered listener takes the clip in place of the picker node, so the two never both
     * receive it.
     */
    public void addVoice(String path, int lenth) {
        if (voiceListener != null) {
            voiceListener.onVoiceSend(path, lenth);
        } else {
            mRcNode.addVoice(path, lenth);
        }

    }

    public interface VoiceSendListener {
        void onVoiceSend(String path, int length);
    }

    public void hideEditText() {
        textHidden = true;
        if (mEt != null) {
            mEt.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the views bound, since, unlike the getters, it does not check mEt for null.
     */
    public void clearInput() {
        mEt.setText("");
        mRcNode.clear();
    }

    /**
     * Returns null after a toast while any upload is unfinished, or when there are no attachments
     * and the text is empty. Each image task adds to the image list. Every other task is cast to
     * UploadedAudio and set as the single audio, so a later one replaces an earlier one.
     */
    public CommentInfos buildComment() {
        List<FileUploadTask> taskInfos = mRcNode.getTaskInfos();

        // Uploads are checked before the text, so a pending upload blocks sending even when text
        // is present.
        if (!mRcNode.isUploadComplete()) {
            showToast("图片或语音正在上传");
            return null;
        }
        String text = mEt.getText().toString().trim();
        // Empty text is rejected only when there are no attachments, and with attachments an empty
        // string is sent.
        if (taskInfos == null || taskInfos.size() == 0) {
            if (TextUtils.isEmpty(text)) {
                showToast("请输入评论内容");
                return null;
            }
        }

        CommentInfos infos = new CommentInfos();
        List<PhotoInfo> list = new ArrayList<>();
        // The null check in the loop condition turns a null task list into an empty image list.
        // Example: tasks image, audio, image give two PhotoInfo entries and one audio.
        for (int i = 0; taskInfos != null && i < taskInfos.size(); i++) {
            FileUploadTask task = taskInfos.get(i);
            if (task.isImageType()) {
                ImageUploadTask task1 = (ImageUploadTask) task;
                PhotoInfo photoInfo = new PhotoInfo(task1.getUrl());
                photoInfo.setHeight(task1.getHeight());
                photoInfo.setWidth(task1.getWidth());
                list.add(photoInfo);
            } else {
                UploadedAudio task1 = (UploadedAudio) task;
                EditItemInfo editItemInfo = new EditItemInfo();
                editItemInfo.setUrl(task1.getUrl());
                editItemInfo.setDuration(task1.getDuration());
                infos.setAudio(editItemInfo);
            }
        }
        infos.setImage(list);
        infos.setTxt(text);

        return infos;
    }

    public void resetInput() {
        KeyboardHelper.setVisible(mEt, false);
        setVoiceMode(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the picker only when it has set a handler.
        if (mRcNode.activityResultHandler !=null){
            mRcNode.activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // The picker is released before the base class tears down the views.
        mRcNode.release();
        super.onDestroyView();
    }
}
