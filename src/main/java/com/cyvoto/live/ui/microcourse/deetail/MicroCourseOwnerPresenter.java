/*
 * Makes the same three requests as the detail presenter (course detail, quit via joinCourse, and
 * follow) but reports to a MicroCourseOwnerView. Each callback acts only while the view is
 * attached, and it hides loading before delivering a result or an error message.
 */
package com.cyvoto.live.ui.microcourse.deetail;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.user.UserInfo;

public class MicroCourseOwnerPresenter extends BasePresenter2<MicroCourseOwnerView> {

  CourseApi courseApi = CourseApi.create2();

  QaApi userApi = new QaApi();

  /**
   * A null CourseInfo on success is skipped after loading is hidden, leaving the view unchanged.
   */
  public void loadCourseInfo(String id) {

    courseApi.getCourseDetail(id, new JsonCallback<CourseInfo>() {
      @Override public void onResponse(CourseInfo result, String tip, String message) {
        if (isViewAttached()) {
          getView().hideLoading();
          if (result != null) {
            getView().showCourseInfo(result);
          }
        }
      }

      @Override public void onError(String code, String tip, String message) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().showToast(message);
        }
      }
    });
  }

  public void quitCourse(final String id) {
    // String.valueOf on the String id yields the text "null" for a null id; any result body is
    // ignored, and success alone triggers onQuitSuccess.
    courseApi.joinCourse(String.valueOf(id), new JsonCallback() {
      @Override public void onResponse(Object result, String tip, String message) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().onQuitSuccess();
        }

      }

      @Override public void onError(String code, String tip, String message) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().showToast(message);
        }
      }
    });
  }

  public void followUser(String id, final boolean isFollow) {
    // isFollow is passed straight to QaApi, and the returned UserInfo goes to showUserInfo without
    // a null check.
    userApi.followUser(id, isFollow, new JsonCallback<UserInfo>() {
      @Override public void onResponse(UserInfo result, String tip, String message) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().showUserInfo(result);
        }
      }

      // Errors only hide loading here; no message reaches the user.
      @Override public void onError(String code, String tip, String message) {
        if (isViewAttached()) {
          getView().hideLoading();
        }
      }
    });
  }
}
