/*
 * One comment with its author, a referenced user, content, creation time, nested replies, reply
 * and praise counters, and a member type, plus typeDialog and circlePosition fields that have
 * setters. Replies reuse this class, so replyList nests as deep as the data goes, and replyCount
 * is stored apart from the list's size.
 */
package com.cyvoto.live.model.comment;

import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable {
    /**
     * Values meant for typeDialog; a new object holds 0 there, which matches neither constant.
     */
    public static final int DIALOG_TYPE_DELETE = 1;
    public static final int DIALOG_TYPE_REPLY = 2;

    private String id;
    private UserInfo user;
    private UserInfo refUser;
    private CommentInfos content;
    private long createTime;
    private List<CommentInfo> replyList;
    private int replyCount;
    private int praiseCount;
    private int praiseState;
    private String memberType;
    private int typeDialog;
    /**
     * Stays 0 until setCirclePosition is called, so the getter cannot tell an unset position from
     * position 0.
     */
    private int circlePosition;

    public String getId() {
        return id;
    }

    public UserInfo getUser() {
        return user;
    }

    public UserInfo getRefUser() {
        return refUser;
    }

    public CommentInfos getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<CommentInfo> getReplyList() {
        return replyList;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public int getTypeDialog() {
        return typeDialog;
    }

    public void setTypeDialog(int typeDialog) {
        this.typeDialog = typeDialog;
    }

    public int getCirclePosition() {
        return circlePosition;
    }

    public void setCirclePosition(int circlePosition) {
        this.circlePosition = circlePosition;
    }
}
