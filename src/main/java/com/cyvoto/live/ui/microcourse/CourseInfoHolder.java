/*
 * Wraps one CourseInfo in a public mutable field; the no-argument constructor leaves it null until
 * it is assigned.
 */
package com.cyvoto.live.ui.microcourse;

import com.cyvoto.live.model.course.CourseInfo;

/**
 * 功能：item课程信息的保存实体类
 */

public class CourseInfoHolder {

    public CourseInfo courseInfo;

    public CourseInfoHolder() {
    }

    public CourseInfoHolder(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }
}
