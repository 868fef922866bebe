/*
 * Profile and account record for one user, covering identity, organization and title, keys,
 * balances, answering settings, follow state and two verification statuses. The private join
 * helper builds display strings from name, title, orgName and dept, and the is* checks compare
 * authStatus and realNameStatus against the shared AUTH_* codes. Most fields have setters, but
 * phone, unionid, inviteCode, totalAmount, realNameStatus and several other status and count
 * fields are read-only here.
 */
package com.cyvoto.live.model.user;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    /**
     * One code scale serves both authStatus and realNameStatus; a new object starts both at 0, so
     * both read as AUTH_NO until filled.
     */
    public static final int AUTH_NO = 0;
    public static final int AUTH_ING = 1;
    public static final int AUTH_YES = 2;
    public static final int AUTH_UPDATING = 3;

    private String id;
    private String name;
    private String avatar;
    private String gender;
    private String desc;
    private String orgId;
    private String orgName;
    private String titleId;
    private String title;
    private int roleId;
    private String dept;
    private String introduction;
    private List<String> images;
    private String phone;
    /**
     * sskey and token are not transient, so they travel with any serialized copy of the object.
     */
    private String sskey;
    private String token;
    private String unionid;
    private String inviteCode;
    private String balance;
    private String totalAmount;
    private int reviveCard;
    private String answerPrice;
    private boolean openAnswer;
    private boolean feeAuditStatus;
    private boolean freeAdditionalStatus;
    /**
     * follow has a setter but followCount does not, so changing follow here leaves followCount as
     * it was.
     */
    private boolean follow;
    private int followCount;
    private int microStatus;
    private long createTime;
    private int authStatus;
    private int realNameStatus;

    /**
     * Name then title through join: name "A" and title "B" give "A B"; with title null the result
     * is just "A".
     */
    public String getDesName() {
        return join(name, title);
    }

    /**
     * Organization first, then department; join keeps argument order, so swapping the arguments
     * swaps the words.
     */
    public String getDesdept() {
        return join(orgName, dept);
    }

    /**
     * getDesdept with the title appended: orgName "X", dept "" and title "Y" give "X Y", since the
     * empty dept is skipped without leaving a doubled space.
     */
    public String getDescript() {
        return join(orgName, dept, title);
    }

    /**
     * Appends every non-null, non-empty part, with one space before each part except the first one
     * written, so skipped parts never leave extra spaces. Whitespace-only parts count as non-empty
     * and are kept. With no usable part the result is "", never null.
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                sb.append(sb.length() > 0 ? " " : "").append(part);
            }
        }
        return sb.toString();
    }

    /**
     * For authStatus in 0 to 3 exactly one of these four checks is true; any other value, such as
     * 4 or -1, makes all four false.
     */
    public boolean isUnDrCertify() {
        return authStatus == AUTH_NO;
    }

    public boolean isDrCertifying() {
        return authStatus == AUTH_ING;
    }

    public boolean isDrCertify() {
        return authStatus == AUTH_YES;
    }

    public boolean isUpdateingCertify() {
        return authStatus == AUTH_UPDATING;
    }

    /**
     * The same four checks on realNameStatus, which unlike authStatus has no setter here.
     */
    public boolean isUnRnCertify() {
        return realNameStatus == AUTH_NO;
    }

    public boolean isRnCertifying() {
        return realNameStatus == AUTH_ING;
    }

    public boolean isRnCertify() {
        return realNameStatus == AUTH_YES;
    }

    public boolean isUpdateingRnCertify() {
        return realNameStatus == AUTH_UPDATING;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getPhone() {
        return phone;
    }

    public String getSskey() {
        return sskey;
    }

    public void setSskey(String sskey) {
        this.sskey = sskey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getReviveCard() {
        return reviveCard;
    }

    public String getAnswerPrice() {
        return answerPrice;
    }

    public boolean isOpenAnswer() {
        return openAnswer;
    }

    public boolean isFeeAuditStatus() {
        return feeAuditStatus;
    }

    public boolean isFreeAdditionalStatus() {
        return freeAdditionalStatus;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getMicroStatus() {
        return microStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }
}
