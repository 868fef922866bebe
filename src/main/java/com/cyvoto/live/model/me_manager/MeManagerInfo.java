/*
 * Serializable holder for a user's management summary: follow count, in amount and unanswered
 * count as strings, plus a UserInfo and a CircleItemInfo group. Each field is package-private and
 * is read or replaced only through its plain getter and setter, with no checks, so any of them may
 * be null.
 */
package com.cyvoto.live.model.me_manager;

import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;

public class MeManagerInfo implements Serializable {

     /**
      * The counts are kept as strings, so callers must parse them before doing arithmetic.
      */
     String followCount;
     String inAmount;
     String unAnswerCount;
     UserInfo userInfo;
     CircleItemInfo group;

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getInAmount() {
        return inAmount;
    }

    public void setInAmount(String inAmount) {
        this.inAmount = inAmount;
    }

    public String getUnAnswerCount() {
        return unAnswerCount;
    }

    public void setUnAnswerCount(String unAnswerCount) {
        this.unAnswerCount = unAnswerCount;
    }



    public CircleItemInfo getGroup() {
        return group;
    }

    public void setGroup(CircleItemInfo group) {
        this.group = group;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
