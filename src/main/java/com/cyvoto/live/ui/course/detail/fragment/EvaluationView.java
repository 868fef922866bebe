/*
 * Receives paged evaluation results: the whole response with its item list, whether more pages
 * exist, load-more failures, and the end of each load.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.live.model.course.EvaluationInfoRespone;

import java.util.List;

/**
 * 评价通用接口
 */

public interface EvaluationView<T> extends BaseView {

    void showEvaluations(EvaluationInfoRespone responeData, List<T> evaluations, boolean isRefresh);

    void setHasMore(boolean hasMore);

    void showLoadMoreError();

    void onLoadFinished();
}
