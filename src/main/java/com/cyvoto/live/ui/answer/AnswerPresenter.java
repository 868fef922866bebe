/*
 * Presenter that sends two network requests, each through a new LiveApi, and passes the results to
 * an attached AnswerInfoView. Every callback first checks isViewAttached(), so a response that
 * arrives after the view detaches is dropped. On both success and failure the callbacks hide
 * loading and show content before they report the outcome.
 */
package com.cyvoto.live.ui.answer;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.answer.AnswerInfo;

public class AnswerPresenter extends BasePresenter2<AnswerInfoView<AnswerInfo>> {

    public void loadAnswerInfo() {
        new LiveApi().getMillionLiveView(new JsonCallback<AnswerInfo>(){
            @Override
            public void onResponse(AnswerInfo info, String s, String s1) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showContent();
                    // A null body still clears the loading state but skips onAnswerInfo, so the
                    // view is never handed null.
                    if (info != null) {
                        getView().onAnswerInfo(info);
                    }
                }
            }

            // On failure, errorMsg is shown as a toast and onRequestFinished is called. The
            // success path does not call onRequestFinished.
            @Override
            public void onResponse(String s, String s1, String errorMsg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                    getView().showContent();
                    getView().onRequestFinished();
                }
            }
        });


    }

    /**
     * Sends the answer text through LiveApi.bindInviteCode and reports to onSubmitResult. Success
     * passes true with the response's third argument; failure passes false with errorMsg.
     */
    public void submitAnswer(String answer) {
        new LiveApi().bindInviteCode(answer, new JsonCallback(){
            @Override
            public void onResponse(Object o, String s, String s1) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showContent();
                    getView().onSubmitResult(true, s1);
                }
            }

            @Override
            public void onResponse(String s, String s1, String errorMsg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showContent();
                    getView().onSubmitResult(false, errorMsg);
                }
            }
        });
    }
}
