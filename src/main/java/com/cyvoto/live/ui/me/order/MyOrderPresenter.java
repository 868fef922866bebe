/*
 * Loads pages of orders of one type and reports them to an attached MyOrderView. isLoading allows
 * one request at a time and drops any call made meanwhile. page starts at 1 on refresh and
 * advances after each successful response while a view is attached. hasNext, kept from the last
 * successful response, decides how a later failure is shown.
 */
package com.cyvoto.live.ui.me.order;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.OrderInfo;

public class MyOrderPresenter extends BasePresenter2<MyOrderView<OrderInfo.OrderItem>> {
    private static final int PAGE_SIZE = 20;
    protected int page;
    protected boolean hasNext = false;
    private LiveApi orderApi = new LiveApi();
    private boolean isLoading;

    void loadOrders(int pageSize, String type, final boolean isRefresh) {
        // A call made while a request is in flight is dropped without any callback, so its caller
        // gets no reply for it.
        if (!isLoading) {
            if (pageSize == 0) {
                pageSize = PAGE_SIZE;
            }
            if (isRefresh) {
                // Only a refresh resets the page; load-more uses whatever value the last success
                // left.
                page = 1;
            }
            isLoading = true;

            orderApi.getOrderList(page, pageSize, type, new JsonCallback<ListResponse<OrderInfo.OrderItem>>() {

                @Override
                public void onResponse(ListResponse<OrderInfo.OrderItem> response, String errorCode, String errorMsg) {
                    isLoading = false;
                    if (isViewAttached()) {
                        // Advanced even when response is null; without an attached view the page
                        // stays put.
                        page++;
                        getView().hideLoading();
                        if (response != null) {
                            getView().showOrders(response.getList(), isRefresh);
                            hasNext = response.getNext() != 0;
                            getView().setHasMore(hasNext);
                        }
                    }
                }

                @Override
                public void onResponse(String errorResult, String errorCode, String errorMsg) {
                    isLoading = false;
                    if (isViewAttached()) {
                        getView().showToast(errorMsg);
                        getView().hideLoading();
                        // If more pages were expected, the failure shows the error footer;
                        // otherwise the footer is set as for no further pages.
                        if (hasNext) {
                            getView().showLoadFailed();
                        } else {
                            getView().setHasMore(hasNext);
                        }
                    }
                }
            });
        }
    }
}
