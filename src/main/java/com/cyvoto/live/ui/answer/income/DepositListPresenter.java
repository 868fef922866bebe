/*
 * Loads paged deposit records for a DepositListView and reports each outcome to it: the list,
 * whether more pages exist, or an error. Two entry points share the page counter, the in-flight
 * flag and the hasMore flag, so a call to either is dropped while a request from either is
 * pending. Results go to the view only while it is still attached, and the counter advances only
 * on a successful answer that reaches an attached view.
 */
package com.cyvoto.live.ui.answer.income;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.answer.DepositInfo;

public class DepositListPresenter extends BasePresenter2<DepositListView<DepositInfo>> {
    /**
     * Page to request next; a refresh sets it to 1 and each delivered success adds one, so a
     * refresh followed by two more loads asks for pages 1, 2 and 3.
     */
    private int page;
    /**
     * True while a request is pending; both callbacks clear it first, even for a detached view, so
     * later calls are not blocked.
     */
    private boolean loading;
    /**
     * Last known answer to whether another page exists, taken from the response's next value; it
     * decides how an error is shown.
     */
    protected boolean hasMore = false;
    public static final int PAGE_SIZE = 20;

    /**
     * Requests one page of the out bill list filtered by type; a pageSize of 0 means PAGE_SIZE, so
     * loadPage(t, true, 0) asks for page 1 with 20 items, while any other value is passed on
     * unchanged.
     */
    public void loadPage(final int type, final boolean refresh, int pageSize) {
        LiveApi api = new LiveApi();
        if (loading) {
            return;
        }
        if (pageSize == 0) {
            pageSize = PAGE_SIZE;
        }

        if (refresh) {
            page = 1;
        }
        loading = true;

        api.getOutBillList(page, pageSize,type, new JsonCallback<ListResponse<DepositInfo>>() {
            @Override
            public void onResponse(ListResponse<DepositInfo> response, String code, String msg) {
                loading = false;
                if (!isViewAttached()) {
                    return;
                }
                page++;
                getView().hideLoading();
                getView().finishRefresh();
                // A null response still advances the page but leaves the list and hasMore as they
                // were.
                if (response != null) {
                    getView().showList(refresh, response.getList());
                    // A next value of 0 marks the last page; any other value keeps loading open.
                    hasMore = response.getNext() != 0;
                    getView().setHasMore(hasMore);
                }
            }

            @Override
            public void onResponse(String code, String msg, String message) {
                loading = false;
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().showToast(message);
                getView().finishRefresh();
                getView().showErrorView();
                // When earlier pages said more exist, the failure is shown as a failed load-more;
                // otherwise loading more is turned off on the view.
                if (hasMore) {
                    getView().showLoadMoreFailed();
                } else {
                    getView().setHasMore(hasMore);
                }
            }
        });

    }

    /**
     * Requests a page of the in bill list, passing only the page number and null for the other
     * arguments, under the same in-flight guard, page counter and callback handling as loadPage.
     */
    public void refresh(final boolean refresh, int pageSize) {
        LiveApi api = new LiveApi();
        if (loading) {
            return;
        }

        if (refresh) {
            page = 1;
        }
        loading = true;

        api.getInBillList(page, null, null, null, new JsonCallback<ListResponse<DepositInfo>>() {
            @Override
            public void onResponse(ListResponse<DepositInfo> response, String code, String msg) {
                loading = false;
                if (!isViewAttached()) {
                    return;
                }
                page++;
                getView().hideLoading();
                getView().finishRefresh();
                if (response != null) {
                    getView().showList(refresh, response.getList());
                    hasMore = response.getNext() != 0;
                    getView().setHasMore(hasMore);
                }
            }

            @Override
            public void onResponse(String code, String msg, String message) {
                loading = false;
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().showToast(message);
                getView().finishRefresh();
                getView().showErrorView();
                if (hasMore) {
                    getView().showLoadMoreFailed();
                } else {
                    getView().setHasMore(hasMore);
                }
            }
        });

    }
}
