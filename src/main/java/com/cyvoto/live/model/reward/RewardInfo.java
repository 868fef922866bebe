/*
 * Reward summary with a content string, a list of avatar strings, a further string list and one
 * user; nothing here ties the avatars and the list together in length or order.
 */
package com.cyvoto.live.model.reward;

import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.util.List;

public class RewardInfo implements Serializable {
    private String content;
    private List<String> avatars;
    private List<String> list;
    private UserInfo userInfo;

    public String getContent() {
        return content;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public List<String> getList() {
        return list;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
