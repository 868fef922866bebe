/*
 * Callbacks the detail presenter uses to deliver a loaded course, a follow result and a successful
 * quit.
 */
package com.cyvoto.live.ui.microcourse.deetail;

import com.cyvoto.doctor.common.base.BaseView2;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.user.UserInfo;

public interface MicroCourseDetailView extends BaseView2 {

  void showCourseInfo(CourseInfo result);

  void showUserInfo(UserInfo result);

  void onQuitSuccess();
}
