package com.cyvoto.live.model.qa;

import com.cyvoto.live.model.EditItemInfo;

import java.io.Serializable;

public class QaAnswerInfo implements Serializable {
    private String id;
    private QaAnswerContentInfo content;
    private EditItemInfo audioInfo;

    public String getId() {
        return id;
    }

    public QaAnswerContentInfo getContent() {
        return content;
    }

    public void setContent(QaAnswerContentInfo content) {
        this.content = content;
    }

    public EditItemInfo getAudioInfo() {
        return audioInfo;
    }
}
