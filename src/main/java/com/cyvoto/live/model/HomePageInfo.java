/*
 * Serializable holder for the home page content, grouping banners, three course lists, circle
 * items, topics, Q&A items, live posters, a user list, a sort order list, a next value and the
 * million-live entry with its cover. Each accessor reads or replaces one field directly, and the
 * getters hand out the stored list itself rather than a copy. Nothing is computed here, so whoever
 * fills the object decides what each section contains.
 */
package com.cyvoto.live.model;

import com.cyvoto.live.model.answer.AnswerMillionLiveInfo;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageInfo implements Serializable{
    /**
     * Each list field starts as an empty ArrayList, so a new instance returns empty lists rather
     * than null. Passing null to a setter replaces that list with null.
     */
    private List<BannerInfo> bannerList = new ArrayList<>();
    private List<CourseInfo> chosenCourseList = new ArrayList<>();
    private List<CourseInfo> microCourseList = new ArrayList<>();
    private List<CourseInfo> specialCourseList = new ArrayList<>();
    private List<CircleItemInfo> groupList = new ArrayList<>();
    private List<TopicInfo> topicList = new ArrayList<>();
    private List<QaInfo> problemList = new ArrayList<>();
    private List<LivePosterInfo> liveList =new ArrayList<>();
    private List<UserInfo> doctorList = new ArrayList<>();
    /**
     * sorts has no initializer and no setter, so getSorts returns null and getNext returns 0
     * unless the field is filled from outside this class, for example by reflection or
     * deserialization.
     */
    private List<String> sorts;
    private int next;

    /**
     * Both million-live fields start null and stay null until their setters are called.
     */
    private AnswerMillionLiveInfo millionLive;
    private String millionLiveCover;

    /**
     * Getters return the live list, so a caller that adds to it changes this object. Setters keep
     * the caller's reference as given.
     */
    public List<CourseInfo> getMicroCourseList() {
        return microCourseList;
    }

    public void setMicroCourseList(List<CourseInfo> microCourseList) {
        this.microCourseList = microCourseList;
    }

    public List<QaInfo> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<QaInfo> problemList) {
        this.problemList = problemList;
    }

    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        this.topicList = topicList;
    }

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<CourseInfo> getChosenCourseList() {
        return chosenCourseList;
    }

    public void setChosenCourseList(List<CourseInfo> chosenCourseList) {
        this.chosenCourseList = chosenCourseList;
    }

    public List<CourseInfo> getSpecialCourseList() {
        return specialCourseList;
    }

    public void setSpecialCourseList(List<CourseInfo> specialCourseList) {
        this.specialCourseList = specialCourseList;
    }

    public List<CircleItemInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<CircleItemInfo> groupList) {
        this.groupList = groupList;
    }


    public List<LivePosterInfo> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LivePosterInfo> liveList) {
        this.liveList = liveList;
    }

    public AnswerMillionLiveInfo getMillionLive() {
        return millionLive;
    }

    public void setMillionLive(AnswerMillionLiveInfo millionLive) {
        this.millionLive = millionLive;
    }

    public String getMillionLiveCover() {
        return millionLiveCover;
    }

    public void setMillionLiveCover(String millionLiveCover) {
        this.millionLiveCover = millionLiveCover;
    }

    /**
     * doctorList has no setter. Its contents change only by adding to the list returned here, or
     * from outside the class.
     */
    public List<UserInfo> getDoctorList() {
        return doctorList;
    }

    public List<String> getSorts() {
        return sorts;
    }

    public int getNext() {
        return next;
    }
}
