/*
 * Callbacks a presenter uses to push course data, loading, error and follow or comment state to
 * the screen, generic over the payload.
 */
package com.cyvoto.live.ui.course.detail;

import com.cyvoto.doctor.common.base.BaseView;

public interface CourseDetailView<T> extends BaseView {
    void updateFollowState(boolean b);

    void updateCommentState(boolean b, boolean isClear);

    void showCourseInfo(T t);

    void onDataChanged(T t);

    void onShowLoading();

    void onHideLoading();

    void onLoadError();

    void onEmptyData();
}
