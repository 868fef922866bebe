/*
 * A press-and-hold voice recording widget: pressing the mic icon starts a recording into a fresh
 * temporary file and starts a once-a-second timer. Sliding off the icon flips the hint into cancel
 * mode, and releasing on the icon hands the clip to submitVoice. submitVoice reports the path and
 * length to the VoiceCallback, then after a short delay queues an UploadedAudio with the
 * FileUploadManager. The upload's success or failure comes back through the same callback. The
 * fields seconds, voicePath, timer and voiceItem are shared between the touch handler, the timer
 * and the upload steps.
 */
package com.cyvoto.live.widget.enter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.storage.StorageDirs;
import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.util.VoiceRecorder;
import com.cyvoto.doctor.common.image_support.imghandle.audio.UploadedAudio;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadListeners;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadTask;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.ui.player.control.PlayManager;

import java.io.File;
import java.util.UUID;

public class EnterVoiceView extends LinearLayout {

    @BindView(R.id.enter_iv_voice) public ImageView mIvVoice;
    @BindView(R.id.enter_ly_voice) LinearLayout mLyVoice;
    @BindView(R.id.ly_video) LinearLayout mLybgVoice;
    @BindView(R.id.enter_tv_time) TextView mTvTime;
    @BindView(R.id.mic_image) ImageView mImageMic;
    @BindView(R.id.recording_hint) TextView mTvrecordingHint;

    public EnterVoiceView(Context context) {
        super(context);
        init(context);
    }

    public EnterVoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private Context context;

    protected Drawable[] recordDrawables;
    /**
     * Handles messages from the VoiceRecorder it is passed to in init; msg.what is used directly
     * as an index into recordDrawables, so it must lie in 0..8.
     */
    protected Handler micHandler = new Handler() {

        @Override public void handleMessage(android.os.Message msg) {
            mImageMic.setImageDrawable(recordDrawables[msg.what]);
        }
    };


    private String voicePath;

    private VoiceRecorder recorder;

    private ProgressTimer.Handle timer;


    /**
     * Whole seconds recorded so far; reset to 0 on each start and raised only by the timer, so a
     * press whose recorder fails to start stays at 0.
     */
    private int seconds;
    private FileUploadManager uploadManager;

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void init(Context context) {
        this.context = context;
        inflate(context, R.layout.fragment_enter_voice, this);
        // Binding must come before the listener setup below, which dereferences mIvVoice and the
        // other bound views.
        ButterKnife.bind(this, this);
        recorder = new VoiceRecorder(getContext(), micHandler);
        recordDrawables = new Drawable[] { getResources().getDrawable(R.drawable.ease_record_animate_01),
                getResources().getDrawable(R.drawable.ease_record_animate_02),
                getResources().getDrawable(R.drawable.ease_record_animate_03),
                getResources().getDrawable(R.drawable.ease_record_animate_04),
                getResources().getDrawable(R.drawable.ease_record_animate_05),
                getResources().getDrawable(R.drawable.ease_record_animate_06),
                getResources().getDrawable(R.drawable.ease_record_animate_07),
                getResources().getDrawable(R.drawable.ease_record_animate_08),
                getResources().getDrawable(R.drawable.ease_record_animate_09) };

        uploadManager = new FileUploadManager(new UploadApi());
        // Only success and failure reach the callback, with the task cast to UploadedAudio, the
        // one task type this view hands to the manager.
        uploadManager.setListener(new FileUploadListeners.FileUploadListener() {
            @Override
            public void onStart(FileUploadTask task) {

            }

            @Override
            public void onSuccess(FileUploadTask task) {
                if (callback != null) {
                    callback.onUploadStateChanged(true, (UploadedAudio) task);
                }
            }

            @Override
            public void onFailure(FileUploadTask task) {
                if (callback != null) {
                    callback.onUploadStateChanged(false, (UploadedAudio) task);
                }
            }

            @Override
            public void onCancel(FileUploadTask task) {

            }
        });
        mIvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action except DOWN and MOVE stops the recorder; returning true keeps the
                // view receiving the rest of the gesture.
                boolean stop = false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecording();
                    setTouchIn(true);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Comparing with touchIn means the hint changes only when the finger crosses
                    // the icon's edge, not on every move.
                    if (isTouchInside(event, v) && !touchIn) {
                        setTouchIn(true);
                    } else if (!isTouchInside(event, v) && touchIn) {
                        setTouchIn(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Releasing off the icon discards the clip. On the icon, under 1 second shows
                    // a too-short toast, and 60 or more sends nothing here because the timer has
                    // already submitted at 60; releasing at 12 seconds submits a 12-second clip.
                    if (isTouchInside(event, v)) {
                        if (seconds < 1) {
                            ToastUtils2.show("录音时间太短");
                        } else if (seconds < 60) {
                            submitVoice(voicePath, seconds);
                        }

                    }
                    stop = true;
                } else {
                    // Other actions, such as a cancelled gesture, also end the recording without
                    // submitting.
                    stop = true;
                }

                if (stop) {
                    stopRecording();
                }

                return true;
            }
        });
    }


    private boolean touchIn;

    private boolean isTouchInside(MotionEvent event, View view) {
        // Bounds are strict, so a touch exactly on the left or top edge (x or y equal to 0) counts
        // as outside.
        return event.getX() > 0 && event.getX() < view.getWidth() && event.getY() > 0 && event.getY() < view.getHeight();
    }

    /**
     * On the icon the hint invites sliding up to cancel, on a clear background; off it, the hint
     * warns that releasing cancels, on the hint background drawable.
     */
    private void setTouchIn(boolean touchIn) {
        this.touchIn = touchIn;
        Log.e("214", " isTouchIn " + touchIn);
        if (touchIn) {
            mTvrecordingHint.setText("手指上滑，取消语音");
            mTvrecordingHint.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mTvrecordingHint.setText("松开手指，取消发送");
            mTvrecordingHint.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
        }
    }

    private void startRecording() {
        mLybgVoice.setVisibility(View.VISIBLE);
        seconds = 0;
        mTvTime.setText("00:00");
        // Cancels any timer left from a previous press so two timers cannot both advance seconds.
        if (timer != null) {
            timer.cancel();
        }
        // A random UUID name gives every recording its own file in the mdt_voice directory.
        voicePath = StorageDirs.getDir("mdt_voice") + File.separator + UUID.randomUUID().toString() +
                ".amr.tmp";
        try {
            // Playback is paused before the recorder starts; if either call throws, the UI is
            // reset and no timer is scheduled.
            PlayManager.getInstance().pause();
            recorder.start(voicePath);
        } catch (Exception e) {
            ToastUtils2.show("录音失败，可能没有开启录音权限");
            stopRecording();
            return;
        }

        // ticks once a second; stops and submits when the one-minute limit is reached
        timer = ProgressTimer.schedule(1000, new ProgressTimer.Task() {
            @Override
            public boolean onTick() {
                seconds++;
                // Formats minutes and seconds, e.g. 75 seconds gives 01:15; here the display tops
                // out at 01:00.
                mTvTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                if (seconds >= 60) {
                    ToastUtils2.show("最多录制一分钟语音");
                    submitVoice(voicePath, seconds);
                    stopRecording();
                    return false;
                }
                return true;
            }
        });
    }


    /**
     * Runs on release, on other touch actions, on start failure and at the 60-second limit, so it
     * can run twice for one press; exceptions from recorder.stop are ignored so repeated or early
     * calls do not escape the touch handler or timer.
     */
    private void stopRecording() {
        mLybgVoice.setVisibility(View.GONE);
        mTvTime.setText("点击开始录音，最多可录制60秒");
        if (timer != null) {
            timer.cancel();
        }
        try {
            recorder.stop();
        } catch (Exception e) {
        }
    }

    /**
     * May be null; every use is checked.
     */
    VoiceCallback callback;

    public void setOnAddVoiceListener(VoiceCallback listener) {
        this.callback = listener;
    }

    /**
     * The clip currently waiting to upload, or null after cancelVoice.
     */
    UploadedAudio voiceItem;
    public void submitVoice(String path, int seconds) {
        if (callback != null) {
            callback.onVoiceRecorded(path, seconds);
        }
        // The callback hears about the clip first; then the manager is reset and a new item
        // replaces voiceItem.
        uploadManager.reset();
        voiceItem = new UploadedAudio();
        voiceItem.setSrcPath(path);
        voiceItem.setUploadPath(path);
        voiceItem.setDuration(seconds);
        if (uploadManager != null) {
            final UploadedAudio item = voiceItem;
            // The upload waits 400 ms and runs only if voiceItem is still this same item, so
            // cancelVoice or a newer submit inside that window stops it.
            ProgressTimer.schedule(400, new ProgressTimer.Task() {
                @Override
                public boolean onTick() {
                    if (voiceItem != null && voiceItem == item) {
                        uploadManager.upload(voiceItem);
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Uploads the last submitted clip again, e.g. after a failure reported to the callback; does
     * nothing once cancelled.
     */
    public void uploadVoice() {
        if (voiceItem != null) {
            uploadManager.upload(voiceItem);
        }
    }

    public void cancelVoice() {
        // Clearing voiceItem also makes a still-pending delayed upload from submitVoice skip
        // itself.
        voiceItem = null;
        uploadManager.reset();
    }

    /**
     * onVoiceRecorded fires at submit time, before any upload; onUploadStateChanged fires later
     * from the upload listener.
     */
    public interface VoiceCallback {
        void onVoiceRecorded(String path, int seconds);
        void onUploadStateChanged(boolean success, UploadedAudio task);
    }
}
