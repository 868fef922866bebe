package com.cyvoto.live.ui.course;

import java.util.List;

import com.cyvoto.doctor.common.base.BaseView;

/**
 * View contract for course lists. CourseFragment receives the presenter's results and load-more
 * state through these calls.
 */
public interface CourseListView<T> extends BaseView {

    /**
     * 刷新头部我的课程和底部课程推荐
     * @param lists 要加载到列表的数据
     * @param headers 头部标签数据
     * @param header 是否显示头部
     * @param canloadmore 是否能继续加载
     */
    public void showCourses(List<T> lists, List<T> headers, boolean header, boolean canloadmore);

    /**
     * 加载完成
     */
    public void onLoadFinish(boolean canLoadmore);

    /**
     * 加载完成, 不再请求数据
     */
    public void onLoadMore(boolean canLoadmore);

    /**
     * 停止加载
     */
    public void onStopLoading();

    public void stopRefreshing();

    public void showErrorView();

}
