/*
 * Extends the image picker view with at most one voice clip, uploaded through its own
 * FileUploadManager on a second API. addVoice replaces any earlier clip and starts its upload, and
 * addExtraViews draws a chip for it: a tap plays the local file, a long press drops it. The clip
 * joins the images in getTaskInfos and counts toward isUploadComplete. setUploadApis must run
 * before addVoice or the chip's long press, since the voice uploader is created there.
 */
package com.cyvoto.doctor.common.image_support.imghandle.rcpickview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.EditorApi;
import com.cyvoto.doctor.common.image_support.imghandle.audio.UploadedAudio;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论附件：图片（同 ImagePickerView）加至多一段语音；语音点击试听，长按删除。
 */
public class RCPickerView extends ImagePickerView {

    private FileUploadManager voiceUploader;
    private UploadedAudio voice;
    private MediaPlayer player;

    public RCPickerView(Context context) {
        super(context);
    }

    public RCPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUploadApis(EditorApi imageApi, EditorApi fileApi) {
        setUploadFileApi(imageApi);
        voiceUploader = new FileUploadManager(fileApi);
    }

    public void addVoice(String path, int duration) {
        // The uploader is reset before the field is replaced, so only one clip is tracked.
        voiceUploader.reset();
        voice = new UploadedAudio();
        voice.setSrcPath(path);
        // The recorded file is uploaded as it is, so source and upload paths match.
        voice.setUploadPath(path);
        voice.setDuration(duration);
        voiceUploader.upload(voice);
        refresh();
    }

    public List<FileUploadTask> getTaskInfos() {
        // A new list, so adding the voice leaves images unchanged; the voice comes last.
        List<FileUploadTask> tasks = new ArrayList<FileUploadTask>(images);
        if (voice != null) {
            tasks.add(voice);
        }
        return tasks;
    }

    @Override
    public boolean isUploadComplete() {
        // False while the clip has no URL, even when every image is done.
        return super.isUploadComplete() && (voice == null || voice.getUrl() != null);
    }

    @Override
    public void clear() {
        // Playback stops before the clip is dropped.
        onPause();
        voice = null;
        // Null when setUploadApis was never called.
        if (voiceUploader != null) {
            voiceUploader.reset();
        }
        super.clear();
    }

    @Override
    protected void addExtraViews() {
        if (voice == null) {
            return;
        }
        TextView chip = new TextView(getContext());
        // A duration of 12 reads 语音 12 followed by a double quote.
        chip.setText("语音 " + voice.getDuration() + "\"");
        chip.setGravity(Gravity.CENTER);
        chip.setTextColor(Color.WHITE);
        chip.setBackgroundColor(0xFF32D092);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        chip.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onPause();
                voice = null;
                voiceUploader.reset();
                refresh();
                return true;
            }
        });
        // One and a half thumbs wide: a 60 px thumb gives a 90 by 60 chip.
        addView(chip, new LayoutParams(thumbSize() * 3 / 2, thumbSize()));
    }

    private void play() {
        // Any earlier player is released first, so only one plays.
        onPause();
        try {
            player = new MediaPlayer();
            player.setDataSource(voice.getSrcPath());
            // prepare() blocks until ready, which here runs on the UI thread.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A failure releases the half-built player.
            onPause();
        }
    }

    /**
     * 停止试听。
     */
    public void onPause() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Clears the clip and images, then detaches the result handler's upload listener.
     */
    public void release() {
        clear();
        if (activityResultHandler != null) {
            activityResultHandler.setUploadListener(null);
        }
    }
}
