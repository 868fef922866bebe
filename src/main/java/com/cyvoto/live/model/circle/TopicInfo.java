/*
 * One post with its author, rich content items, image summary, comment and praise counters, top
 * and essence values, a live poster and a list of playback items. Praise count and state, top,
 * essence, type and live have setters, so those can change in place after the object is filled.
 * The type string is matched against the nested CircleType enum, and typeToInt turns it into a
 * small integer.
 */
package com.cyvoto.live.model.circle;

import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.live.PlayBackItemInfo;
import com.cyvoto.live.model.other.PhotoInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.util.List;

public class TopicInfo implements Serializable {
    private String id;
    private String title;
    private String type;
    private UserInfo user;
    private List<EditItemInfo> content;
    private String remark;
    private long createTime;
    private int commentCount;
    private int praiseCount;
    private int praiseState;
    private int top;
    private int essence;
    private List<PhotoInfo> imageSummary;
    private String groupName;
    private LivePosterInfo live;
    private String memberType;
    private List<PlayBackItemInfo> dibbles;

    /**
     * Declaration order fixes the numbers typeToInt returns: TOPIC 0, QUESTION 1, PLAYBACK 2, LIVE
     * 3. Reordering or inserting constants changes those numbers for every caller.
     */
    public enum CircleType {
        TOPIC, QUESTION, PLAYBACK, LIVE
    }

    /**
     * Linear search on the exact, case-sensitive constant name: "LIVE" gives 3, while "live", null
     * or any unknown string gives -1, which callers must treat as no match.
     */
    public static int typeToInt(String type) {
        for (CircleType t : CircleType.values()) {
            if (t.name().equals(type)) {
                return t.ordinal();
            }
        }
        return -1;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserInfo getUser() {
        return user;
    }

    public List<EditItemInfo> getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCommentCount() {
        return commentCount;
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

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getEssence() {
        return essence;
    }

    public void setEssence(int essence) {
        this.essence = essence;
    }

    public List<PhotoInfo> getImageSummary() {
        return imageSummary;
    }

    public String getGroupName() {
        return groupName;
    }

    public LivePosterInfo getLive() {
        return live;
    }

    public void setLive(LivePosterInfo live) {
        this.live = live;
    }

    public String getMemberType() {
        return memberType;
    }

    public List<PlayBackItemInfo> getDibbles() {
        return dibbles;
    }
}
