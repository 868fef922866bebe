// Stand-in for RongCloud IMLib's MessageContent: the base of message bodies, carrying the sender.
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
