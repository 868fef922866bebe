/*
 * Fetches home page data, question answers and payment info through LiveApi and QaApi, and hands
 * each result or error message to the attached MainPageView. The answer and payment requests share
 * one loading flag, so only one of them runs at a time; loadHomePage does not use it. Every
 * callback checks isViewAttached before touching the view, so results that arrive after detach are
 * dropped.
 */
package com.cyvoto.live.ui.main;

import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;

public class MainPagePresenter extends BasePresenter<MainPageView> {
    private LiveApi homeApi = new LiveApi();

    private QaApi qaPayApi = new QaApi();

    /**
     * Set before an answer or payment request starts and cleared in both callbacks; while it is
     * true, calls to loadQaAnswer and loadPayInfo are ignored.
     */
    private boolean loading;

    /**
     * 获取首页信息
     */
    public void loadHomePage() {
        homeApi.getHomePage(new ResponseCallback<HomePageInfo>() {
            @Override
            public void onSuccess(HomePageInfo homePageInfo, String resCode, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showHomePage(homePageInfo);
                }
            }

            @Override
            public void onFailure(String s, String stateCode, String stateMessage) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(stateMessage);
                }
            }
        });
    }

    /**
     * 获取问题回答
     */
    public void loadQaAnswer(String qaId) {
        // A call made while any guarded request is pending returns without a request and without
        // any callback.
        if (!loading) {
            loading = true;
            qaPayApi.getAnswer(qaId, new ResponseCallback<QaAnswerInfo>() {
                @Override
                public void onSuccess(QaAnswerInfo qaAnswerInfo, String successCode, String message) {
                    // Cleared before the attachment check, so a result that arrives after detach
                    // still frees the flag.
                    loading = false;
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showQaAnswer(qaAnswerInfo);
                    }
                }

                @Override
                public void onFailure(String resCode, String stateCode, String stateMessage) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().showToast(stateMessage);
                        getView().hideLoading();
                    }
                }
            });
        }
    }

    /**
     * 加载支付信息
     */
    public void loadPayInfo(String id) {
        if (!loading) {
            loading = true;
            qaPayApi.joinQa(id, new ResponseCallback<PayInfo>() {
                @Override
                public void onSuccess(PayInfo payInfo, String s, String s1) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().showPayInfo(payInfo);
                        getView().hideLoading();
                    }
                }

                @Override
                public void onFailure(String resCode, String statusCode, String message) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().hideLoading();
                        // This failure path shows the message through ToastUtils2 rather than
                        // through the view's showToast.
                        ToastUtils2.show(message);
                    }
                }
            });
        }

    }
}
