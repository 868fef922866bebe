package com.cyvoto.live.ui.microcourse;

import com.cyvoto.doctor.common.image_support.imghandle.model.ImageItem;

import java.util.List;

/**
 * Keeps the caller's image list by reference, not a copy.
 */
public class ImageListHolder {

    List<ImageItem> images;

    public ImageListHolder(List<ImageItem> gridImageInfos) {
        this.images = gridImageInfos;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }
}
