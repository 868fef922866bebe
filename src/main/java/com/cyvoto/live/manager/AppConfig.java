/*
 * Process-wide singleton holding one course's playlist. setPlayList replaces the sections and
 * rewinds to the first. The cursor methods move currentIndex and return the section there, or null
 * at either end. speedIndex selects a factor from SPEEDS, and loadVodParams fetches play info for
 * a section id through CourseApi.
 */
package com.cyvoto.live.manager;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.vod.VodParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表：当前课程的小节、正在播放的小节和播放速度
 */
public class AppConfig {
    /**
     * Valid indexes are 0-3. speedIndex starts at 0, so playback defaults to 1.0x. setSpeed does
     * no range check, so an index of 4 makes getVodPlaySpeed throw.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 1.75f};
    private static AppConfig instance;

    private List<CourseSubSectionInfo> courseList = new ArrayList<>();
    private String courseId;
    private int currentIndex;
    private int speedIndex;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public interface VodLoadCallback {
        void onVodLoaded(String id, VodParams params, String playId);
    }

    public void setPlayList(List<CourseSubSectionInfo> sections, String courseId) {
        // Copies the list, so later edits to the caller's list do not reach here. The copy is
        // shallow, so the section objects stay shared.
        courseList = new ArrayList<>(sections);
        this.courseId = courseId;
        currentIndex = 0;
    }

    public void setSections(List<CourseSubSectionInfo> sections, String courseId) {
        setPlayList(sections, courseId);
    }

    public List<CourseSubSectionInfo> getCourseList() {
        return courseList;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public CourseSubSectionInfo getCurrentSection() {
        return currentIndex < courseList.size() ? courseList.get(currentIndex) : null;
    }

    public void setCurrentSectionId(String id) {
        for (int i = 0; i < courseList.size(); i++) {
            // Scans the whole list, so with duplicate ids the last match wins; an unknown id
            // leaves the index unchanged.
            if (courseList.get(i).id.equals(id)) {
                currentIndex = i;
            }
        }
    }

    public CourseSubSectionInfo nextSection() {
        // With three sections and index 2 this returns null and the index stays at 2; otherwise
        // the index advances before the read.
        if (currentIndex + 1 >= courseList.size()) return null;
        return courseList.get(++currentIndex);
    }

    public CourseSubSectionInfo previousSection() {
        if (currentIndex <= 0) return null;
        return courseList.get(--currentIndex);
    }

    /**
     * The course was bought: every section plays in full.
     */
    public void onPurchased() {
        // Changes the shared section objects, so other holders of these sections see the change
        // too.
        for (CourseSubSectionInfo section : courseList) {
            section.setFree();
        }
    }

    public void setSpeed(int index) {
        speedIndex = index;
    }

    public int getCurrentSpeedIndex() {
        return speedIndex;
    }

    public int getPlaySpeedIndex() {
        return speedIndex;
    }

    public float getVodPlaySpeed() {
        return SPEEDS[speedIndex];
    }

    public void loadVodParams(final String id, CourseSubSectionInfo section, final VodLoadCallback callback) {
        CourseApi.create2().getVodPlayInfo(id, new JsonCallback<VodParams>() {
            @Override
            public void onResponse(VodParams params, String code, String msg) {
                // The third argument carries the playId on success and the error message on
                // failure, where params is null. Check params, not the string.
                callback.onVodLoaded(id, params, params == null ? null : params.playId);
            }

            @Override
            public void onFailure(String result, String errorcode, String errmsg) {
                callback.onVodLoaded(id, null, errmsg);
            }
        });
    }
}
