/*
 * Wraps a list of ImageUploadTask objects; the constructor and setter store the given list itself
 * rather than a copy, so later changes to that list show through getImages.
 */
package com.cyvoto.live.ui.microcourse;

import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;

import java.util.List;

public class ImageListHolder {

    List<ImageUploadTask> images;

    public ImageListHolder(List<ImageUploadTask> gridImageInfos) {
        this.images = gridImageInfos;
    }

    public List<ImageUploadTask> getImages() {
        return images;
    }

    public void setImages(List<ImageUploadTask> images) {
        this.images = images;
    }
}
