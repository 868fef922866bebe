/*
 * Image reference whose URL is fixed at construction, while width and height start at 0 until
 * their setters run, so a 0 size means unset or a real 0.
 */
package com.cyvoto.live.model.other;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private String url;
    private int width;
    private int height;

    public PhotoInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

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
}
