/*
 * Serializable holder for one user's personal page: the user, a group with a member type, four
 * counts and six typed lists. Every list starts as an empty ArrayList, so its getter returns a
 * usable list until a setter replaces it. Setters keep the caller's list by reference. Java
 * serialization writes the user, the group and all list elements too, so those types must also be
 * Serializable.
 */
package com.cyvoto.live.model.user;

import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.qa.QaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserPersonalInfo implements Serializable {
    private CircleItemInfo group;
    private String memberType;
    private UserInfo user;
    /**
     * The four counts are stored on their own and never computed from the lists. A count can
     * therefore differ from the matching list's size, for example a problemCount of 12 with only 3
     * entries in problemList.
     */
    private int problemCount;
    private int courseCount;
    private int topicCount;
    private int microCourseCount;
    private List<LivePosterInfo> liveList = new ArrayList<>();
    private List<TopicInfo> topicList = new ArrayList<>();
    private List<CourseInfo> courseList = new ArrayList<>();
    private List<QaInfo> problemList = new ArrayList<>();
    private List<CourseInfo> microCourseList = new ArrayList<>();
    /**
     * groupList has a getter but no setter, so it is filled only by adding to the list that
     * getGroupList returns.
     */
    private List<CircleItemInfo> groupList = new ArrayList<>();

    public int getProblemCount() {
        return problemCount;
    }

    public void setProblemCount(int problemCount) {
        this.problemCount = problemCount;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getMicroCourseCount() {
        return microCourseCount;
    }

    public void setMicroCourseCount(int microCourseCount) {
        this.microCourseCount = microCourseCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public List<CourseInfo> getMicroCourseList() {
        return microCourseList;
    }

    /**
     * Passing null here makes getMicroCourseList return null afterwards; the same holds for the
     * other list setters.
     */
    public void setMicroCourseList(List<CourseInfo> microCourseList) {
        this.microCourseList = microCourseList;
    }

    public List<CircleItemInfo> getGroupList() {
        return groupList;
    }

    public CircleItemInfo getGroup() {
        return group;
    }

    public void setGroup(CircleItemInfo group) {
        this.group = group;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public List<LivePosterInfo> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LivePosterInfo> liveList) {
        this.liveList = liveList;
    }

    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        this.topicList = topicList;
    }

    public List<QaInfo> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<QaInfo> problemList) {
        this.problemList = problemList;
    }

    public List<CourseInfo> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseInfo> courseList) {
        this.courseList = courseList;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
