/*
 * Contract for a screen that shows a list of courses and can hide its loading indicator.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.live.model.course.CourseInfo;

import java.util.List;

public interface MicroCourseView extends BaseView {

    void showCourses(List<CourseInfo> list);

    void hideLoading();
}
