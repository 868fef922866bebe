/*
 * Adds a list of guest users and one topic to every inherited circle field and constant, with
 * getters but no setters for the two additions.
 */
package com.cyvoto.live.model.circle;

import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.util.List;

public class CircleJoinIntroduceInfo extends CircleItemInfo implements Serializable {
    private List<UserInfo> guestList;
    private TopicInfo topic;

    public List<UserInfo> getGuestList() {
        return guestList;
    }

    public TopicInfo getTopic() {
        return topic;
    }
}
