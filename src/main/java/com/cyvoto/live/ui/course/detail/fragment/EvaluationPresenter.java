/*
 * Loads a course's evaluations page by page and reports them to an EvaluationView. A loading flag
 * drops any call made while a request is still running. page holds the next page to request.
 * hasNext records whether the server reported more pages, and it also decides how a failure is
 * shown.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.course.EvaluationInfo;
import com.cyvoto.live.model.course.EvaluationInfoRespone;

public class EvaluationPresenter extends BasePresenter2<EvaluationView<EvaluationInfo>> {

    /**
     * The next page number. A refresh sets it to 1, and each successful load advances it, but only
     * while the view is attached.
     */
    protected int page;
    protected boolean loading;

    private CourseApi courseApi = CourseApi.create2();
    public static final int PAGE_SIZE = 20;
    protected boolean hasNext = false;


    /**
     * Example: a refresh asks for page 1 with 20 items and, on success, leaves page at 2, so the
     * next load-more asks for page 2. pageSize is reassigned, so only isRefresh, which never
     * changes, can be used inside the callback.
     */
    public void loadEvaluations(String courseId, int pageSize, boolean isRefresh) {
        if (loading)
            return;

        if (pageSize == 0) {
            pageSize = PAGE_SIZE;
        }

        if (isRefresh) {
            page = 1;
        }

        loading = true;
        courseApi.getCommentList(courseId, pageSize, page, new JsonCallback<EvaluationInfoRespone>() {

            @Override
            public void onSuccess(EvaluationInfoRespone response, String code, String message) {
                // Cleared before the attachment check, so a detached view does not block later
                // loads.
                loading = false;
                if (isViewAttached()) {
                    page++;
                    getView().hideLoading();
                    getView().onLoadFinished();
                    if (null != response) {
                        getView().showEvaluations(response, response.getList(), isRefresh);
                        // Any nonzero next value means more pages exist.
                        hasNext = response.getNext() == 0 ? false : true;
                        getView().setHasMore(hasNext);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message, String detail) {
                loading = false;
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(detail);
                    getView().onLoadFinished();
                    // When more pages were expected, the footer shows a load error that can be
                    // retried; otherwise the footer is updated with false.
                    if (hasNext) {
                        getView().showLoadMoreError();
                    } else {
                        getView().setHasMore(hasNext);
                    }

                }
            }
        });


    }


}
