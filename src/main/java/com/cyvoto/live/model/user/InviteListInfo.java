/*
 * Invitation summary: name, avatar, reward and total counts, a reward amount and description, and
 * a list of invited users. The counts are stored apart from the list, so totalCount need not equal
 * the list's size.
 */
package com.cyvoto.live.model.user;

import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.util.List;

public class InviteListInfo implements Serializable {
    private String name;
    private String avatar;
    private int rewardCount;
    private int totalCount;
    private String rewardAmount;
    private String rewardDesc;
    private List<UserInfo> list;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public List<UserInfo> getList() {
        return list;
    }
}
