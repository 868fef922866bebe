/*
 * Serializable playback record exposing subject, size, URL, password, record id and timing fields
 * as public strings.
 */
package com.cyvoto.live.model.live;

import java.io.Serializable;

public class PlayBackItemInfo implements Serializable{



    public String subject;
    public String size;
    public String topicId;
    public String id;
    public String url;
    public String password;
    public String recordId;
    public String recordStartTime;
    public String dibbleCreateTime;
    public String recordEndTime;
}
