/*
 * Describes one course as the app receives and shows it: name, rich description, circle, leader,
 * counts, prices, poster URLs, times, sharing data and status. Most members are plain accessors.
 * The derived ones are the three status checks, which compare the status string with fixed
 * literals, and the two price checks, which share one private parser that treats anything it
 * cannot read as free. The leader is stored in leaderInfo but exposed through getLeader and
 * setLeader.
 */
package com.cyvoto.live.model.course;

import android.text.TextUtils;

import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.util.List;

public class CourseInfo implements Serializable {
    private String name;//课程名称
    private List<EditItemInfos> description;
    private CircleItemInfo group;
    private UserInfo leaderInfo;
    private int inviteCount;//邀请数
    private int inviteNum;//邀请数
    private int studyCount;//学员数量
    private int silentStatus;
    /**
     * The only public field; it is also reachable through getId and setId.
     */
    public String id;
    private String remark;
    private String feeType;
    private String labels;
    private String groupName;
    private String posterUrl;
    private String posterErectUrl;
    private String price;
    private int purchaseState;//课程购买状态
    private String purchaseCount;
    private Boolean serial;//是否连载
    /**
     * startTime, endTime and createTime are longs and default to 0 when unset; this class does not
     * fix their unit.
     */
    private long startTime;
    private long endTime;
    private OrderInfo.OrderItem share;//分享信息
    /**
     * Has only a setter; read it through isPrepare, isDoing and isStop.
     */
    private String status;//课程状态 PREPARE DOING STOP
    private String allot;
    private String createByProfitMoney;//收益金额
    private long createTime;
    private String categoryId;
    /**
     * Plain flag set through setEmpty; it is not computed from any other field.
     */
    private boolean isEmpty = false;
    private String courseType;//课程类型
    private String categoryName;
    private String originalPrice;//原价
    private String imGroupId;//群组id


    public int getSilentStatus() {
        return silentStatus;
    }

    public void setSilentStatus(int silentStatus) {
        this.silentStatus = silentStatus;
    }

    public OrderInfo.OrderItem getShare() {
        return share;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setShare(OrderInfo.OrderItem share) {
        this.share = share;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * Each status check uses the literal's equals, so a null or unknown status, or different
     * letter case such as "doing", makes all three return false.
     */
    public boolean isPrepare() {
        return "PREPARE".equals(status);
    }

    public boolean isDoing() {
        return "DOING".equals(status);
    }

    public boolean isStop() {
        return "STOP".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAllot() {
        return allot;
    }

    public void setAllot(String allot) {
        this.allot = allot;
    }

    public String getCreateByProfitMoney() {
        return createByProfitMoney;
    }

    public void setCreateByProfitMoney(String createByProfitMoney) {
        this.createByProfitMoney = createByProfitMoney;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public List<EditItemInfos> getDescription() {
        return description;
    }

    public void setDescription(List<EditItemInfos> description) {
        this.description = description;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPosterErectUrl() {
        return posterErectUrl;
    }

    public void setPosterErectUrl(String posterErectUrl) {
        this.posterErectUrl = posterErectUrl;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    /**
     * Backed by the leaderInfo field, which toString prints under the key leader.
     */
    public UserInfo getLeader() {
        return leaderInfo;
    }

    public void setLeader(UserInfo leaderInfo) {
        this.leaderInfo = leaderInfo;
    }

    public CircleItemInfo getGroup() {
        return group;
    }

    public void setGroup(CircleItemInfo group) {
        this.group = group;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Checks the current price string; for example "0", "0.00" and "" count as free and "9.9" does
     * not.
     */
    public boolean isFree() {
        return isFree(price);
    }
    /**
     * Applies the same check to originalPrice, so a course can be paid now while its original
     * price reads as free, or the other way round.
     */
    public boolean isOrginFree() {
        return isFree(originalPrice);
    }

    /**
     * The parameter shadows the price field, so this method looks only at the string it is given.
     */
    private boolean isFree(String price){
        // Null or empty text counts as free; TextUtils.isEmpty already treats null as empty, so
        // the null test changes nothing.
        if (price == null || TextUtils.isEmpty(price)) {
            return true;
        } else {
            try {
                // Parsed as a double and compared with exact zero: "0.0" and "-0" give true, while
                // "0.001" gives false.
                return Double.parseDouble(price) == 0;
            } catch (Exception e) {
                return true;
            }
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the boxed field as it is; it is null when serial was never set, and unboxing that
     * into a boolean throws NullPointerException.
     */
    public Boolean isSerial() {
        return serial;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(String purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    /**
     * Lists fifteen fields; times, status, share data, originalPrice and imGroupId are left out.
     */
    @Override
    public String toString() {
        return "CourseInfo{" +
                "name='" + name + '\'' +
                ", description=" + description +
                ", studyCount=" + studyCount +
                ", group=" + group +
                ", id=" + id +
                ", leader=" + leaderInfo +
                ", remark='" + remark + '\'' +
                ", feeType='" + feeType + '\'' +
                ", labels='" + labels + '\'' +
                ", groupName='" + groupName + '\'' +
                ", posterUrl='" + posterUrl + '\'' +
                ", price='" + price + '\'' +
                ", purchaseState=" + purchaseState +
                ", purchaseCount=" + purchaseCount +
                ", serial=" + serial +
                '}';
    }
}
