/*
 * Contract MyOrderFragment fulfils for MyOrderPresenter: it receives order pages, whether more
 * remain, and load failures.
 */
package com.cyvoto.live.ui.me.order;

import java.util.List;

import com.cyvoto.doctor.common.base.BaseView;

public interface MyOrderView<T> extends BaseView {
    /**
     * 显示我的订单
     */
    void showOrders(List<T> orders, boolean isRefresh);


    /**
     * 是否有更多未加载(分页)
     */
    void setHasMore(boolean hasMore);


    /**
     * 显示加载失败
     */
    void showLoadFailed();
}
