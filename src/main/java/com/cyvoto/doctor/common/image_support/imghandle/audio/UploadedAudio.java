/*
 * Upload task for a recorded voice clip that also carries the clip's length in seconds for
 * display.
 */
package com.cyvoto.doctor.common.image_support.imghandle.audio;

import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadTask;

/**
 * 一段待上传的语音，duration 为秒数。
 */
public class UploadedAudio extends FileUploadTask {

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
