/*
 * Describes one live broadcast: identity, type and status strings, cover, remark, rich
 * description, start and end times, speaker, fee type, price, purchase count and state, a
 * CircleItemInfo group, a full flag, a play id, login name, password and two tokens. Pricing,
 * purchase, group, full and the display fields have setters; type, status, times, speaker and the
 * credential fields are read-only.
 */
package com.cyvoto.live.model.poster;

import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.circle.CircleItemInfo;

import java.io.Serializable;
import java.util.List;

public class LivePosterInfo implements Serializable {
    private String id;
    private String title;
    private String type;
    private String status;
    private String coverUrl;
    private String remark;
    private List<EditItemInfos> description;
    private long startTime;
    private long endTime;
    private String speaker;
    private String feeType;
    /**
     * A double price, unlike CircleItemInfo's BigDecimal, carries binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, so round before display or comparison.
     */
    private double price;
    /**
     * Kept as a string, so numeric use needs parsing, while purchaseState is an int.
     */
    private String purchaseCount;
    private int purchaseState;
    private CircleItemInfo group;
    /**
     * Plain flag with a setter; nothing here derives it from purchase data.
     */
    private boolean full;
    private String playId;
    private String loginName;
    /**
     * The credential fields are not transient, so they go along whenever the object is serialized.
     */
    private String password;
    private String token;
    private String organizerToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<EditItemInfos> getDescription() {
        return description;
    }

    public void setDescription(List<EditItemInfos> description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(String purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public CircleItemInfo getGroup() {
        return group;
    }

    public void setGroup(CircleItemInfo group) {
        this.group = group;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public String getPlayId() {
        return playId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getOrganizerToken() {
        return organizerToken;
    }
}
