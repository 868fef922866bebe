/*
 * Groups the parts of one comment: an optional audio item, a list of photos and a text string.
 */
package com.cyvoto.live.model.comment;

import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.other.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentInfos implements Serializable {
    private EditItemInfo audio;
    /**
     * Starts as an empty list, so getImage on a new instance returns an empty list rather than
     * null; setImage can replace it with any value, null included.
     */
    private List<PhotoInfo> image = new ArrayList<>();
    private String txt;

    public EditItemInfo getAudio() {
        return audio;
    }

    public void setAudio(EditItemInfo audio) {
        this.audio = audio;
    }

    public List<PhotoInfo> getImage() {
        return image;
    }

    public void setImage(List<PhotoInfo> image) {
        this.image = image;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
