/*
 * Callbacks the course list presenter drives: show a page of courses, or clear the list.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.live.model.course.CourseInfo;

import java.util.List;

public interface CourseListView extends BaseView {

  void showCourses(List<CourseInfo> list);

  void resetList();
}
