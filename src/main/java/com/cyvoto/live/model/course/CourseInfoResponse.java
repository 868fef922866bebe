/*
 * Extends a list response of CourseInfo with userCourses, a list that starts empty and has only a
 * getter.
 */
package com.cyvoto.live.model.course;

import com.cyvoto.live.model.ListResponse;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoResponse extends ListResponse<CourseInfo> {
    private List<CourseInfo> userCourses = new ArrayList<CourseInfo>();

    public List<CourseInfo> getUserCourses() {
        return userCourses;
    }
}
