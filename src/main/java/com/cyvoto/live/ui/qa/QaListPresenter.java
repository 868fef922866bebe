/*
 * Loads paged question lists for the list screen, either from one of several endpoints chosen by a
 * list type or by a search key, and also fetches answers and payment info. One loading flag blocks
 * overlapping requests across all methods. loadQaList and searchQa share pageIndex and hasMore: a
 * refresh resets the page to 1, and each attached success moves it forward. Refreshed results from
 * loadQaList are cached in Hawk per list type, and loadCachedQaList reads them back.
 */
package com.cyvoto.live.ui.qa;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：问答
 */

public class QaListPresenter extends BasePresenter2<QaListView<QaInfo>> {
    private QaApi api;
    private boolean loading;
    /**
     * Starts at 0, so a first call with refresh false requests page 0 rather than page 1.
     */
    private int pageIndex;
    public static final int PAGE_SIZE = 20;
    /**
     * Set from the last successful page, and also read by the error path to decide whether to show
     * the empty state.
     */
    protected boolean hasMore = false;

    public QaListPresenter() {
        api = new QaApi();
    }

    /**
     * The list type picks the endpoint and filter: 0 uses problem/index with no filter, 1 uses
     * problem/orderList with "QUIZ", 2 uses the same endpoint with "AUDIT", 4 uses
     * problem/taskList with "1", and any other value, 3 included, falls back to problem/list with
     * no filter.
     */
    public void loadQaList(boolean refresh,int loadClass, String id) {
        if (loading) {
            return;
        }
        if (refresh) {
            pageIndex = 1;
        }
        loading = true;
        // pick the endpoint and status filter for the requested list type
        String url="problem/list";
        String param=null;
        if(loadClass==0)
        {
            url="problem/index";
            param=null;
        }else if(loadClass==1)
        {
            url="problem/orderList";
            param="QUIZ";
        }
        else if(loadClass==2)
        {
            url="problem/orderList";
            param="AUDIT";
        }
        else if(loadClass==4)
        {
            url="problem/taskList";
            param="1";
        }

        api.getProblemList(url, pageIndex, param,id, new JsonCallback<ListResponse<QaInfo>>() {
            @Override
            public void onResponse(ListResponse<QaInfo> response, String msg, String code) {
                loading = false;
                if (isViewAttached()) {
                    // The page advances only while a view is attached, so a response that arrives
                    // after detach leaves the counter where it was and the next call asks for the
                    // same page.
                    pageIndex++;
                    getView().hideLoading();
                    getView().onRefreshFinished();
                    if (response != null) {
                        List<QaInfo> list = response.getList();
                        getView().showQaList(list, response.getFollowList(), refresh);

                        // A next value of 0 ends paging, and any other value means another page
                        // exists.
                        hasMore = (response.getNext() != 0);
                        getView().setHasMore(hasMore);
                        // Only refreshed first pages are cached, under a key that depends on
                        // loadClass.
                        cacheQaList(refresh,loadClass, list);
                    }
                }
            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showError(key);
                    getView().onRefreshFinished();
                    getView().onPageEnd();
                    // hasMore starts false, so an error before any successful page shows the empty
                    // state.
                    if (!hasMore) {
                        getView().showEmpty();
                    }
                    getView().setRefreshing(refresh);
                }
            }
        });
    }

    public void loadAnswer(String aid) {
        if (loading) {
            return;
        }
        loading = true;
        api.getAnswer(aid, new JsonCallback<QaAnswerInfo>() {
            @Override
            public void onResponse(QaAnswerInfo response, String msg, String code) {
                loading = false;
                if (isViewAttached()) {
                    getView().showAnswer(response);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtils2.show(key);
                }
            }
        });
    }

    public void loadPayInfo(String id) {
        if (loading) {
            return;
        }
        loading = true;
        api.joinQa(id, new JsonCallback<PayInfo>() {
            @Override
            public void onResponse(PayInfo response, String msg, String code) {
                loading = false;
                if (isViewAttached()) {
                    getView().showPay(response);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtils2.show(key);
                }
            }
        });
    }

    /**
     * Overwrites the entry for this label, for example the key "qalist_cache2" for label 2, and
     * does nothing when refresh is false.
     */
    private void cacheQaList(boolean refresh,int label,
                             List<QaInfo> list) {
        if (refresh) {
            Gson gson = new Gson();
            String cache = gson.toJson(list);
            Hawk.put("qalist_cache"+label,
                    cache);
        }
    }

    /**
     * Returns an empty list when nothing is cached for the label, because parsing the default
     * gives null.
     */
    public ArrayList<QaInfo> loadCachedQaList(int label) {
        Gson gson = new Gson();
        String json = Hawk.get("qalist_cache"+label,
                "");
        Type type = new TypeToken<ArrayList<QaInfo>>() {
        }.getType();
        ArrayList<QaInfo> temp = (ArrayList<QaInfo>) gson.fromJson(json, type);
        if (temp == null) {
            temp = new ArrayList<QaInfo>();
        }
        return temp;
    }
    /**
     * Pages through api.getPersonalQaList with the same pageIndex as loadQaList. Unlike loadQaList
     * it caches nothing, and on error it neither shows the empty state nor calls setRefreshing.
     */
    public void searchQa(final boolean refresh,String key)
    {
        if (loading) {
            return;
        }
        if (refresh) {
            pageIndex = 1;
        }
        loading = true;
        api.getPersonalQaList(pageIndex,key,new JsonCallback<ListResponse<QaInfo>>() {
            @Override
            public void onResponse(ListResponse<QaInfo> response, String msg, String code) {
                loading = false;
                if (isViewAttached()) {
                    pageIndex++;
                    getView().hideLoading();
                    getView().onRefreshFinished();
                    if (response != null) {
                        List<QaInfo> list = response.getList();
                        getView().showQaList(list, response.getFollowList(), refresh);
                        hasMore = (response.getNext() != 0);
                        getView().setHasMore(hasMore);
                    }
                }
            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showError(key);
                    getView().onRefreshFinished();
                    getView().onPageEnd();

                }
            }
        });
    }


}
