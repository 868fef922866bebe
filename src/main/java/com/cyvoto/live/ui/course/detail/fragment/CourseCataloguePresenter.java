/*
 * Loads a course's chapter list and a section's video playback parameters through CourseApi, and
 * reports each result to the attached SectionListener view. Both loads show the loading indicator
 * at once. When the callback arrives, and only if the view is still attached, they hide the
 * indicator and call onLoadFinished, on success or failure. The chapter load fills in each
 * section's subCount before it hands the list to the view.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import android.util.Log;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.course.CourseSectionInfo;
import com.cyvoto.live.model.course.CourseSectionInfoResponse;
import com.cyvoto.live.model.vod.VodParams;

import java.util.List;

/**
 * 课程详情-课程目录
 */

public class CourseCataloguePresenter extends BasePresenter2<SectionListener<CourseSectionInfo>> {

    /**
     * One API instance from CourseApi.create2 serves both requests for as long as the presenter
     * lives.
     */
    private CourseApi courseApi = CourseApi.create2();

    /**
     * getView is called before the request with no attachment check, so this must only be called
     * while a view is attached.
     */
    public void loadSections(String courseId) {
        getView().showLoading();
        courseApi.getChapterList(courseId, new JsonCallback<CourseSectionInfoResponse>() {


            @Override
            public void onSuccess(CourseSectionInfoResponse courseSectionInfoResponse, String code, String
                    message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onLoadFinished();
                    if (null != courseSectionInfoResponse) {
                        List<CourseSectionInfo> sections = courseSectionInfoResponse.getList();
                        // Example: a section with 3 periods gets subCount 3, and an empty periods
                        // list gives 0.
                        for (int i = 0; i < sections.size(); i++) {
                            CourseSectionInfo section = sections.get(i);
                            section.subCount = section.periods.isEmpty() ? 0 : section.periods.size();
                        }
                        // The list is delivered with isRefresh set to true, and onLoadEmpty
                        // follows for every non-null response, whether or not the list has items.
                        getView().onSectionsLoaded(courseSectionInfoResponse.getList(), true);
                        getView().onLoadEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String code, String message, String detail) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The detail text of the failure is shown to the user as a toast.
                    getView().showToast(detail);
                    getView().onLoadFinished();
                    getView().onLoadEmpty();
                }
            }
        });
    }

    public void loadVod(String sectionId) {
        getView().showLoading();
        courseApi.getVodPlayInfo(sectionId, new JsonCallback<VodParams>() {

            @Override
            public void onSuccess(VodParams response, String code, String message) {
                // The response is logged at error level before the attachment check, so it is
                // logged even after the view has gone.
                Log.e("CourseCatalogue", String.valueOf(response));
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onLoadFinished();
                    getView().onVodParamsLoaded(response);
                }
            }

            @Override
            public void onFailure(String code, String message, String detail) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(detail);
                    getView().onLoadFinished();
                    // A playback failure also ends with onLoadEmpty, as the chapter failure does.
                    getView().onLoadEmpty();
                }
            }
        });
    }
}
