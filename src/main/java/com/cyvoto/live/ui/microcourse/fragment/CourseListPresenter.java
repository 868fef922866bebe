/*
 * Fetches pages of micro-courses for a CourseListView and pushes each result to it. Both load
 * methods send the current page and advance it by one only after a success. They then show the
 * list and a has-more or no-more state, chosen by whether the response's next flag equals 1. On
 * failure the list is reset, the message is toasted and a load-more failure is shown. Every
 * callback returns early once the view is detached, so a late response changes nothing.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.live.api.net.CourseApi;
import com.cyvoto.live.model.course.CourseInfoResponse;

public class CourseListPresenter extends BasePresenter<CourseListView> {

  CourseApi courseApi;
  private boolean loaded;

  public CourseListPresenter() {
    courseApi = CourseApi.getInstance();
  }

  /**
   * 加载微课堂列表
   */
  public void loadCourses(String sort, String type, String status) {
    courseApi.getCourseList(page, sort, type, status, new ResponseCallback<CourseInfoResponse>() {
      @Override
      public void onSuccess(CourseInfoResponse courseInfoResponse, String s, String s1) {
        if (!isViewAttached()) return;
        // The page advances only on success, so after a failure the next call asks for the same
        // page again.
        page++;
        getView().showCourses(courseInfoResponse.getList());
        getView().hideLoading();
        if (courseInfoResponse.getNext() == 1) {
          getView().showHasMore();
        } else {
          getView().showNoMore();
        }

      }

      @Override
      public void onFailure(String code, String detail, String msg) {
        if (!isViewAttached()) return;
        getView().resetList();
        getView().showToast(msg);
        getView().hideLoading();
        getView().showLoadMoreFailed();
      }
    });

  }

  /**
   * 加载下一页
   */
  public void loadNextPage(){
    // Unlike loadCourses, only the page number goes to the API; sort, type and status are not
    // sent.
    courseApi.getPagedCourseList(page,new ResponseCallback<CourseInfoResponse>() {
      @Override
      public void onSuccess(CourseInfoResponse courseInfoResponse, String s, String s1) {
        if (!isViewAttached()) return;
        page++;
        getView().showCourses(courseInfoResponse.getList());
        getView().hideLoading();
        if (courseInfoResponse.getNext() == 1) {
          getView().showHasMore();
        } else {
          getView().showNoMore();
        }

      }

      @Override
      public void onFailure(String code, String detail, String msg) {
        if (!isViewAttached()) return;
        getView().resetList();
        getView().showToast(msg);
        getView().hideLoading();
        getView().showLoadMoreFailed();
      }
    });
  }
}
