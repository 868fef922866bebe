/*
 * Paged list of micro courses, either one category with an optional search keyword or the user's
 * purchased courses, chosen by the type argument. PageLoader holds the paging and refresh state,
 * and loadData fetches its current page, reporting back through onDataLoaded or onLoadFailed. When
 * the search screen hosts it, prepare suppresses the first automatic refresh, and search restarts
 * from page one with the new keyword. An optional listener learns after each successful load
 * whether the list is empty.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.course.CourseInfoResponse;
import com.cyvoto.live.ui.adapter.CourseLinearAdapter;
import com.cyvoto.live.ui.main.search.MainSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课列表：type 0 为某一分类（分类页签、搜索），type 1 为已购买的微课
 */
public class MicroCorseFragment extends BaseFragment implements PageLoader.PageLoaderListener, MainSearchActivity.Searchable {
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_PURCHASED = 1;

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * Passed to both the adapter and PageLoader, so they work on the same list.
     */
    private List<CourseInfo> courses = new ArrayList<>();
    private PageLoader pageLoader;
    private String keyword;
    /**
     * Cleared by prepare, which must run before initView to stop the automatic first refresh.
     */
    private boolean autoLoad = true;
    private EmptyStateListener emptyListener;

    public static MicroCorseFragment newInstance(int type, String categoryId) {
        MicroCorseFragment fragment = new MicroCorseFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_refresh, container, false);
    }

    @Override
    public void initView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        pageLoader = new PageLoader(getContext(), mRecyclerview, mRefreshLayout, new CourseLinearAdapter(courses));
        pageLoader.setListener(this);
        // The automatic refresh runs only when prepare has not been called beforehand.
        if (autoLoad) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void loadData() {
        JsonCallback<CourseInfoResponse> callback = new JsonCallback<CourseInfoResponse>() {
            @Override
            public void onSuccess(CourseInfoResponse response, String code, String msg) {
                // Ignores responses that arrive after the fragment is detached.
                if (getActivity() == null) return;
                pageLoader.onDataLoaded(courses, response.getList(), response.hasNext(), 6);
                // The listener is told after onDataLoaded runs, reporting whether courses is empty
                // at that point.
                if (emptyListener != null) emptyListener.onEmptyChanged(courses.isEmpty());
            }

            @Override
            public void onFailure(String code, String msg, String detail) {
                if (getActivity() == null) return;
                pageLoader.onLoadFailed();
                showToast(msg);
            }
        };
        // The purchased list ignores the category id and the keyword; every other type searches
        // MICRO courses in the given category with the current keyword, which may be null.
        if (getArguments().getInt("type") == TYPE_PURCHASED) {
            CourseApi.create2().getOrderCourseList(pageLoader.page, callback);
        } else {
            CourseApi.create2().searchCourses(pageLoader.page, "MICRO", getArguments().getString("id"), keyword, callback);
        }
    }

    @Override
    public void prepare() {
        autoLoad = false;
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // Resets paging to the first page and marks the load as a refresh before requesting, so
        // the new keyword starts a fresh list.
        pageLoader.page = 1;
        pageLoader.isRefresh = true;
        loadData();
    }

    @Override
    public void setEmptyListener(EmptyStateListener listener) {
        emptyListener = listener;
    }
}
