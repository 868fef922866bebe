package com.cyvoto.live.ui.answer.income;

import java.util.List;

import com.cyvoto.doctor.common.base.BaseView;

/**
 * View contract for paged deposit lists, driven by DepositListPresenter's page callbacks.
 */
public interface DepositListView<T> extends BaseView {

    /**
     * show datas
     *
     * @param refresh true or false
     * @param datas   list 需要显示的列表数据
     */
    void showList(boolean refresh, List<T> datas);

    /**
     * Gets true when the last response had a nonzero next value.
     */
    void setHasMore(boolean has);

    /**
     * Called on a failed request only when an earlier page reported more data.
     */
    void showLoadMoreFailed();

    /**
     * Ends the load in progress once a page has answered.
     */
    void finishRefresh();

    /**
     * Shows that a page could not be loaded.
     */
    void showErrorView();
}
