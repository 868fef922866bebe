/*
 * Fetches one topic's detail through LiveApi and hands it to the attached catalogue view. On
 * success it hides loading and shows the topic. On failure it hides loading, toasts the third
 * callback argument, shows the error view and stops refreshing. Both paths check isViewAttached
 * first, so a response that arrives after the view detaches is dropped.
 */
package com.cyvoto.live.ui.live.playback;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.circle.TopicInfo;

public class CataloguePresenter extends BasePresenter2<CatalogueView<TopicInfo>> {

    public void loadTopic(String topicId) {
        // A fresh LiveApi is created for each request, so nothing is kept between loads.
        LiveApi liveApi = new LiveApi();
        liveApi.getTopicDetail(topicId, new JsonCallback<TopicInfo>() {
            @Override
            public void onResponse(TopicInfo topicDetailInfoCommonResource, String commonCode, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showTopic(topicDetailInfoCommonResource);
                }
            }

            @Override
            public void onFailure(String statusCode, String responseString,
                                  String throwable) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(throwable);
                    getView().showErrorView();
                    getView().stopRefresh();
                }
            }
        });
    }
}
