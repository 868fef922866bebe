/*
 * Gives empty defaults so a caller overrides only the events it needs. Each list argument is
 * ImagePickerView's own images list, not a copy, so changing it changes the view's data.
 */
package com.cyvoto.doctor.common.image_support.imghandle.view;

import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;

import java.util.List;

/**
 * ImagePickerView 的回调，按需覆盖。
 */
public abstract class ImagePickListener {

    public void onImagesAdded(List<ImageUploadTask> imageInfos) {
    }

    public void onImageUploaded(List<ImageUploadTask> imageInfos) {
    }

    public void onImageRemoved(List<ImageUploadTask> imageInfos) {
    }

    /**
     * 返回 true 时点击图片不再回调 onImageClick。
     */
    public boolean isInterceptClick() {
        return false;
    }

    public void onImageClick(List<ImageUploadTask> imageInfos, int imagePosition) {
    }
}
