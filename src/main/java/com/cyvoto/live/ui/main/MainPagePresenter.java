package com.cyvoto.live.ui.main;

import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.util.ToastUtils;
import com.cyvoto.live.api.net.FollowApi;
import com.cyvoto.live.api.net.LiveApi;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;

/**
 * Loads the home page, question answers and payment info, and hands the results to the attached
 * view.
 */
public class MainPagePresenter extends BasePresenter<MainPageView> {
    private LiveApi homeApi = new LiveApi();

    private FollowApi qaPayApi = new FollowApi();

    /**
     * 获取首页信息
     */
    public void loadHomePage() {
        // The loading flag does not gate this call, so each repeated call sends its own request.
        homeApi.getHomePageInfo(new ResponseCallback<HomePageInfo>() {
            @Override
            public void onSuccess(HomePageInfo homePageInfo, String resCode, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showHomePage(homePageInfo);
                }
            }

            @Override
            public void onFailure(String s, String stateCode, String stateMessage) {
                getView().hideLoading();
                getView().showToast(stateMessage);
            }
        });
    }

    /**
     * 获取问题回答
     */
    public void loadQaAnswer(String qaId) {
        // loadPayInfo shares this loading flag. While either request is pending, a call to either
        // method is dropped without feedback.
        if (!loading) {
            loading = true;
            qaPayApi.getQaAnswer(qaId, new ResponseCallback<QaAnswerInfo>() {
                @Override
                public void onSuccess(QaAnswerInfo qaAnswerInfo, String successCode, String message) {
                    // The flag is reset before the attach check, so a detached view does not leave
                    // later loads blocked.
                    loading = false;
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        getView().showQaAnswer(qaAnswerInfo);
                    }
                }

                @Override
                public void onFailure(String resCode, String stateCode, String stateMessage) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().showToast(stateMessage);
                        getView().hideLoadingDialog();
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
            qaPayApi.getPayInfo(id, new ResponseCallback<PayInfo>() {
                @Override
                public void onSuccess(PayInfo payInfo, String s, String s1) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().showPayInfo(payInfo);
                        getView().hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(String resCode, String statusCode, String message) {
                    loading = false;
                    if (isViewAttached()) {
                        getView().hideLoadingDialog();
                        // This failure is shown through ToastUtils rather than through the view.
                        ToastUtils.show(message);
                    }
                }
            });
        }

    }
}
