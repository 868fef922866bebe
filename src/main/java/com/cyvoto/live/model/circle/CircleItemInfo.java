/*
 * Holds one circle entry: identity, cover, description, category, two leader fields, a member
 * count and list, the viewer's member type, fee type, price, a user limit and an empty flag.
 * isMemeber derives membership from memberType alone. The public TYPE_* and PERMISSION_* string
 * constants are for callers; nothing in this class compares a field against them.
 */
package com.cyvoto.live.model.circle;

import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CircleItemInfo implements Serializable {
    public static final String TYPE_FEE = "FEE";
    public static final String TYPE_FREE = "FREE";
    public static final String PERMISSION_ALL = "ALL";
    public static final String PERMISSION_DOCTOR = "DOCTOR";

    private String id;
    private String name;
    private String coverUrl;
    private String description;
    private String categoryId;
    private String categoryName;
    /**
     * leader and leaderInfo are separate fields, and neither getter falls back to the other, so
     * one can be null while the other is set.
     */
    private UserInfo leader;
    private UserInfo leaderInfo;
    /**
     * memberCount is stored apart from memberList and nothing keeps them in step, so it need not
     * equal the list's size.
     */
    private int memberCount;
    private List<CircleMember> memberList;
    private String memberType;
    private String feeType;
    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 are unequal by equals; use compareTo
     * when comparing prices.
     */
    private BigDecimal price;
    private String userLimit;
    /**
     * Changed only through setEmpty; nothing here derives it from the other fields, so an item
     * with data can still be flagged empty.
     */
    private boolean empty;

    /**
     * True only when memberType has at least one character: null and "" both give false, and any
     * non-empty value, whatever it says, counts as membership.
     */
    public boolean isMemeber() {
        return memberType != null && memberType.length() > 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public UserInfo getLeader() {
        return leader;
    }

    public UserInfo getLeaderInfo() {
        return leaderInfo;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<CircleMember> getMemberList() {
        return memberList;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
