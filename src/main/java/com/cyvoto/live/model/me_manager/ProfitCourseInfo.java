package com.cyvoto.live.model.me_manager;

import com.cyvoto.live.model.course.CourseInfo;

/**
 * Description: 收益课程
 */
public class ProfitCourseInfo extends CourseInfo {
}
