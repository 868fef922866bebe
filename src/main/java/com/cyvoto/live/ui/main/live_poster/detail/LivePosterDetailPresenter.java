/*
 * Connects the detail view to LiveApi: loadPoster fetches the poster detail and reservePoster
 * joins the broadcast. Each callback first checks that the view is still attached, so late
 * responses after the screen is gone are dropped.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.poster.LivePosterInfo;

public class LivePosterDetailPresenter extends BasePresenter<LivePosterDetailView> {

  private LiveApi apiClient = new LiveApi();

  public void loadPoster(String liveId) {
    apiClient.getLiveDetail(liveId, new JsonCallback<LivePosterInfo>() {

      @Override
      public void onResponse(LivePosterInfo response, String rawBody, String code) {
        // Both indicators are cleared because a load may come from pull-to-refresh or from a
        // direct call.
        if (isViewAttached()) {
          getView().hideRefresh();
          getView().hideLoading();
          getView().showPoster(response);
        }
      }

      @Override
      public void onFailure(String error, String code, String message) {
        // A failed load only stops the indicators; the screen keeps whatever poster it showed
        // before.
        if (isViewAttached()) {
          getView().hideLoading();
          getView().hideRefresh();
        }
      }
    });
  }


  public void reservePoster(String posterId) {
    apiClient.joinLive(posterId, new JsonCallback() {
      @Override
      public void onResponse(Object response, String rawBody, String code) {
        if (isViewAttached()) {
          getView().hideLoading();
          getView().onReserveSuccess();
        }
      }

      @Override
      public void onFailure(String error, String code, String message) {
        if (isViewAttached()) {
          // The failure message from the server is shown as a toast, and posterInfo's purchase
          // state stays unchanged.
          getView().showToast(message);
          getView().hideLoading();
        }
      }
    });
  }
}
