/*
 * Read-only record of one instant message: id, type, body, sender id and name, a timestamp, a
 * length, and a width and height.
 */
package com.cyvoto.live.model.im;

import java.io.Serializable;

public class IMMessage implements Serializable {
    private String msgId;
    private String type;
    private String body;
    private String userId;
    private String userName;
    private long msgTime;
    /**
     * length is an int while width and height are strings, so size math needs parsing; a missing
     * value reads as 0 for length and null for the strings.
     */
    private int length;
    private String width;
    private String height;

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getLength() {
        return length;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
