/*
 * One content item whose type selects text, image or voice. It carries text, a URL and a path,
 * width, height, duration and playback flags.
 */
package com.cyvoto.live.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EditItemInfo implements Serializable {
    /**
     * A new item has type 0, so it counts as TYPE_TXT until setType runs; isImg and isVoice test
     * the other two values.
     */
    public static final int TYPE_TXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VOICE = 2;

    @Expose
    private String id;
    @Expose
    private int type;
    @Expose
    private String txt;
    @Expose
    private String url;
    private String path;
    @Expose
    private int width;
    @Expose
    private int height;
    @Expose
    private int duration;
    private boolean autoPlay;
    private boolean playEnable;
    private String audioId;

    public boolean isImg() {
        return type == TYPE_IMG;
    }

    public boolean isVoice() {
        return type == TYPE_VOICE;
    }

    /**
     * This is the only setter that returns this, so it can be chained after construction.
     */
    public EditItemInfo setAudioId(String audioId) {
        this.audioId = audioId;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPlayEnable() {
        return playEnable;
    }

    public void setPlayEnable(boolean playEnable) {
        this.playEnable = playEnable;
    }

    public String getAudioId() {
        return audioId;
    }
}
