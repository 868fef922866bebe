/*
 * Image upload task that adds the pixel width and height ImageUploadManager reads from the file
 * header (-1 when unreadable) and marks itself as an image.
 */
package com.cyvoto.doctor.common.image_support.imghandle.model;

import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadTask;

public class ImageUploadTask extends FileUploadTask {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean isImageType() {
        return true;
    }
}
