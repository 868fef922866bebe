/*
 * Answer record holding an id and a content object, with getAudioInfo reaching into that content
 * for its audio item.
 */
package com.cyvoto.live.model.qa;

import com.cyvoto.live.model.EditItemInfo;

import java.io.Serializable;

public class QaAnswerInfo implements Serializable {
    private String id;
    private QaAnswerContentInfo content;

    public String getId() {
        return id;
    }

    public QaAnswerContentInfo getContent() {
        return content;
    }

    public void setContent(QaAnswerContentInfo content) {
        this.content = content;
    }

    /** The voice in the answer's content (what the asked doctor uploaded). */
    public EditItemInfo getAudioInfo() {
        // A missing content yields null instead of throwing, so the caller still has to check the
        // result for null.
        return content == null ? null : content.getAudio();
    }
}
