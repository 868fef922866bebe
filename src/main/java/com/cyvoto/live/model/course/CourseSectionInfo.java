/*
 * One chapter of a course with its sort order, sub count and periods list; isCanTryToSee and
 * isFree are integer flags, not booleans.
 */
package com.cyvoto.live.model.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseSectionInfo implements Serializable {

    public String courseId;
    public String name;
    public String id;
    public int sort;
    public int subCount;
    public List<CourseSubSectionInfo> periods = new ArrayList<>();
    public int isCanTryToSee;//是否可以试听（点播 直播）0 或者 1
    public int isFree;//是否免费（专栏课程）0 或者 1

}
