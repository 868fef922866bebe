/*
 * Loads course details, submits comments and joins courses through CourseApi, then reports each
 * outcome to the attached CourseDetailView. Every callback checks isViewAttached before touching
 * the view, because a response may arrive after the screen has gone. The comment callbacks show
 * their toasts before that check, so those toasts appear even without an attached view.
 */
package com.cyvoto.live.ui.course.detail;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.course.CourseInfo;

public class CourseDetailPresenter extends BasePresenter2<CourseDetailView<CourseInfo>> {

  /**
   * A single API instance serves all requests made by this presenter.
   */
  CourseApi courseApi = CourseApi.create2();

  /**
   * 获取课程详情
   *
   * @param courseId 课程id
   */
  public void loadCourseDetail(String courseId) {
    courseApi.getCourseDetail(courseId, new JsonCallback<CourseInfo>() {

      @Override
      public void onResponse(CourseInfo courseInfo, String code, String message) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().onHideLoading();
          // A successful response with no body hides the loading state but shows nothing and
          // reports no error.
          if (courseInfo != null) {
            getView().showCourseInfo(courseInfo);
          }
        }
      }

      @Override
      public void onFailure(String code, String message, String error) {
        if (isViewAttached()) {
          getView().hideLoading();
          // The error string, not the message, is what reaches the user.
          getView().showToast(error);
          getView().onHideLoading();
          getView().onLoadError();
        }
      }
    });
  }

  /**
   * 课程评论
   */
  public void submitComment(String courseId, String content) {
    courseApi.addComment(courseId,content, new JsonCallback() {
      @Override
      public void onResponse(Object o, String code, String message) {
        // This toast is shown outside the attach check, so it appears even after the screen is
        // gone.
        ToastUtils2.show("评论成功");
        if (isViewAttached()) {
          getView().hideLoading();
          // Passes true for isClear after a successful submit, and false as the first flag.
          getView().updateCommentState(false, true);
        }
      }

      @Override
      public void onFailure(String code, String message, String error) {
        ToastUtils2.show("评论提交失败");
        if (isViewAttached()) {
          getView().hideLoading();
        }
      }
    });

  }

  /**
   * Despite its name, this method calls joinCourse and reports success or failure as the follow
   * state.
   */
  public void follow(String courseId) {
    courseApi.joinCourse(String.valueOf(courseId), new JsonCallback() {
      @Override
      public void onResponse(Object o, String code, String message) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().updateFollowState(true);
        }
      }


      @Override
      public void onFailure(String code, String message, String error) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().updateFollowState(false);
        }

      }
    });
  }


}
