/*
 * EventBus payload carrying a course; ChatActivity also posts one with the field left null.
 */
package com.cyvoto.live.ui.microcourse;

import com.cyvoto.live.model.course.CourseInfo;

public class CourseEvent {
    public CourseInfo course;

    public CourseEvent() {
    }

    public CourseEvent(CourseInfo course) {
        this.course = course;
    }
}
