/*
 * Shows a paged pull-to-refresh list of circles for one category, optionally filtered by a search
 * keyword. newInstance stores the category id in the arguments and onCreate reads it back.
 * initView wires up the adapter, the API and a PageLoader, and registers this fragment as the
 * loader's listener. The loader then calls loadData, which requests the current page and hands the
 * results back through onDataLoaded or onLoadFailed. Inside the search screen, prepare turns off
 * the first automatic refresh, and search restarts paging with the new keyword and reports whether
 * the list is empty to the listener set through setEmptyListener.
 */
package com.cyvoto.live.ui.circle.more;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.CircleListInfos;
import com.cyvoto.live.ui.circle.adapter.CircleAdapter;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.main.search.MainSearchActivity;
import com.cyvoto.live.ui.main.search.MainSearchActivity.Searchable.EmptyStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多的具体内容.
 */
public class MoreCircleFragment extends BaseFragment implements PageLoader.PageLoaderListener, MainSearchActivity.Searchable {

    private static final String ARG_GROUP_CATEGORY_ID = "groupCategoryId";
    @BindView(R.id.common_recyclerview) RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout) CustomRefreshLayout mRefreshLayout;
    private PageLoader mPageHelper;
    /**
     * The same list object goes to the adapter and to every onDataLoaded call, and its size after
     * a load decides the empty state that is reported.
     */
    private List<CircleItemInfo> mItems = new ArrayList<>();
    private CircleAdapter mAdapter;
    private String mGroupCategoryId;
    private CircleApi mApi;
    /**
     * Starts true, so initView triggers a refresh. prepare clears it, but that only has an effect
     * if prepare is called before initView runs.
     */
    private boolean mAutoRefresh = true;
    private String mKeyword;
    private EmptyStateListener mSearchCallback;

    public static MoreCircleFragment newInstance(String groupCategoryId) {
        MoreCircleFragment fragment = new MoreCircleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_CATEGORY_ID, groupCategoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_refresh, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been built through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        mGroupCategoryId = getArguments().getString(ARG_GROUP_CATEGORY_ID);
    }

    @Override
    public void initView() {
        final Context context = getContext();
        mAdapter = new CircleAdapter(mItems);
        mApi = new CircleApi();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerview.setBackgroundColor(Color.WHITE);
        mPageHelper = new PageLoader(context, mRecyclerview, mRefreshLayout, mAdapter);
        mPageHelper.setListener(this);
        mAdapter.setEmptyViewInfo(new BaseRecyclerAdapter2.EmptyViewInfo(R.mipmap.image_zbygwk, "暂无数据", null));
        mAdapter.setItemClickListener(new ItemClickListener<CircleItemInfo>() {
            @Override
            public void onItemClick(View view, CircleItemInfo item, int position) {
                CircleIndexActivity.start(context, item, item.isMemeber());
            }
        });

        // Skipped after prepare(), which leaves the first load to an explicit search call.
        if (mAutoRefresh) {
            mRefreshLayout.startRefresh();
        }
    }

    @Override
    public void loadData() {
        // Requests page mPageHelper.page with 10 items, using the current keyword (null until
        // search is called) and the category id from the arguments.
        mApi.searchCircles(mPageHelper.page, 10, mKeyword, mGroupCategoryId, new JsonCallback<CircleListInfos>() {
            @Override
            public void onSuccess(CircleListInfos details, String code, String msg) {
                // Drops the response when the host activity is gone or finishing, so no view or
                // toast is touched after teardown.
                if (getActivity() == null || getActivity().isFinishing())return;

                // 添加数据列表
                mPageHelper.onDataLoaded(mItems, details.getList(), details.getNext() == 1, 4);
                // Runs after onDataLoaded, so the size check sees the list as that call left it;
                // for example, a first page with no items reports empty as true.
                if (mSearchCallback != null) {
                    mSearchCallback.onEmptyChanged(mItems.size() == 0);
                }
             hideLoading();
            }

            @Override
            public void onFailure(String code, String data, String msg) {
                // A failed request is reported as not empty, so the search screen does not show
                // its empty state for an error.
                if (mSearchCallback != null) {
                    mSearchCallback.onEmptyChanged(false);
                }
                mPageHelper.onLoadFailed();
               hideLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public void prepare() {
        mAutoRefresh = false;
    }


    @Override
    public void search(String keyword) {
        // Needs initView to have run first, because mPageHelper and mApi are created there.
        showLoading();
        mKeyword = keyword;
        // Resets paging to the first page and flags the load as a refresh, so the new keyword is
        // requested starting from page 1.
        mPageHelper.page = 1;
        mPageHelper.isRefresh = true;
        loadData();
    }

    @Override
    public void setEmptyListener(EmptyStateListener listener) {
        mSearchCallback = listener;
    }
}
