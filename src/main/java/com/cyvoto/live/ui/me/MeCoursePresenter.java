/*
 * Presents CourseInfo items to an ItemListView; refresh has an empty body.
 */
package com.cyvoto.live.ui.me;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.live.model.course.CourseInfo;

public class MeCoursePresenter extends BasePresenter2<ItemListView<CourseInfo>> {


    public void refresh() {
    }
}
