/*
 * Three nested search-result holders, each wrapping one package-private list: CourseInfo items for
 * courses, LivePosterInfo items for circles and lives.
 */
package com.cyvoto.live.model.home;

import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;

import java.util.List;

public class SearchInfo {

    public static class SearchCourse{
        List<CourseInfo> list;
    }
    public static class SearchCircle{
        List<LivePosterInfo> list;
    }
    public static class SearchLive{
        List<LivePosterInfo> list;
    }
}
