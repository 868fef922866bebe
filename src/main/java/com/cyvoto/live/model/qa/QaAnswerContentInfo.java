/*
 * Serializable content of a question or answer: text, a list of photos and an optional audio item,
 * each with plain getters and setters.
 */
package com.cyvoto.live.model.qa;

import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.other.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QaAnswerContentInfo implements Serializable {

    private String txt;
    /**
     * Starts as an empty list, so getImage is non-null until setImage passes null.
     */
    private List<PhotoInfo> image = new ArrayList<>();
    private EditItemInfo audio;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public List<PhotoInfo> getImage() {
        return image;
    }

    public void setImage(List<PhotoInfo> image) {
        this.image = image;
    }

    public EditItemInfo getAudio() {
        return audio;
    }

    public void setAudio(EditItemInfo audio) {
        this.audio = audio;
    }
}
