/*
 * Callbacks the presenter drives on the detail screen; hideLoading and showToast come from
 * BaseView.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.live.model.poster.LivePosterInfo;

public interface LivePosterDetailView extends BaseView {

  void showPoster(LivePosterInfo livePosterInfo);

  void onReserveSuccess();

  void hideRefresh();



}
