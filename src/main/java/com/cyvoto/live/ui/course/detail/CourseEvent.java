package com.cyvoto.live.ui.course.detail;

/**
 * Posted by the course page after an evaluation or a purchase; the tabs reload when needRefresh is set.
 */
public class CourseEvent {
    public boolean needRefresh;
    public boolean comment;
    public boolean purchase;

    public CourseEvent(boolean needRefresh, boolean comment, boolean purchase) {
        this.needRefresh = needRefresh;
        this.comment = comment;
        this.purchase = purchase;
    }
}
