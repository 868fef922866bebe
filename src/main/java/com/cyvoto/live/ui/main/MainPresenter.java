/*
 * Presenter for the main screen that issues three API requests and passes each result to the
 * attached MainView. loadQaAnswer and payOrder share one loading flag, so while either request is
 * in flight, a further call to either is dropped. Both callbacks clear the flag before checking
 * the view, so a detached view does not leave it set. loadHomePage is not gated by the flag and
 * always ends the view's refresh.
 */
package com.cyvoto.live.ui.main;

import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;

public class MainPresenter extends BasePresenter<MainView> {
    private LiveApi homePageApi = new LiveApi();
    private QaApi orderApi = new QaApi();
    /**
     * True from the start of an answer or payment request until its callback runs. It guards both
     * loadQaAnswer and payOrder.
     */
    private boolean loading;


    public void loadHomePage() {
        homePageApi.getHomePage(new JsonCallback<HomePageInfo>() {

            @Override
            public void onResponse(HomePageInfo response, String status, String message) {
                // Responses can arrive after the view has detached, so every UI call here and in
                // the other callbacks is guarded by isViewAttached.
                if (isViewAttached()){
                    getView().finishRefresh();
                    getView().showHomePage(response);
                }

            }

            @Override
            public void onError(String status, String code, String message) {
                if (isViewAttached()) {
                    getView().finishRefresh();
                    getView().showToast(message);
                }
            }
        });
    }

    public void loadQaAnswer(String answerId) {

        // A call made while loading is true returns at once, with no request and no view callback.
        if (!loading) {
            loading = true;
            orderApi.getAnswer(answerId, new JsonCallback<QaAnswerInfo>() {
                @Override
                public void onResponse(QaAnswerInfo response, String status, String message) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showQaAnswer(response);
                    }
                }

                @Override
                public void onError(String status, String code, String message) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }
                }
            });
        }
    }

    public void payOrder(String id) {
        if (!loading) {
            loading = true;
            orderApi.joinQa(id, new JsonCallback<PayInfo>() {

                @Override
                public void onResponse(PayInfo response, String code, String message) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().showPayInfo(response);
                        getView().hideLoading();
                    }
                }

                @Override
                public void onError(String status, String code, String message) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().hideLoading();
                        // Unlike the other error paths, this message is shown through ToastUtils2
                        // rather than the view's showToast.
                        ToastUtils2.show(message);
                    }
                }
            });
        }

    }
}
