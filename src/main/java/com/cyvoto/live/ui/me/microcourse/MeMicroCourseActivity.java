/*
 * Lists micro courses page by page. With no uid extra it shows the current user's own courses;
 * with a uid it shows another user's, read-only with the add button hidden. Pull-to-refresh,
 * course change events and the initial auto refresh reload from page 1, while reaching the
 * LoadMoreAdapter footer appends the next page. Both paths go through loadCourses, which reads the
 * shared refreshing and page fields, and a generation counter drops replies from a superseded
 * refresh.
 */
package com.cyvoto.live.ui.me.microcourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.ui.microcourse.CourseEvent;
import com.cyvoto.live.ui.microcourse.adapter.MicroCourseAdapter;
import com.cyvoto.live.ui.microcourse.create.CreateCourseActivity;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeMicroCourseActivity extends BaseActivity {
    /**
     * Intent extra key for the user id. A null or empty value selects the own-courses mode.
     */
    private static final String EXTRA_UID = "UID";
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.me_micro_course_tv_add)
    TextView mTvAddCourse;
    /**
     * Backing list shared with MicroCourseAdapter. loadCourses changes it in place and notifies
     * through the wrapper.
     */
    private List<CourseInfo> courses = new ArrayList<>();
    private MicroCourseAdapter adapter;
    private LoadMoreAdapter loadMoreWrapper;
    private CourseApi api;
    /**
     * refreshing decides whether the response to the next request replaces the list (true) or is
     * appended (false); page is the next page to request, starting at 1.
     */
    private boolean refreshing = true;
    private int page = 1;
    /**
     * Bumped only when a refresh starts. Each request remembers its value, so later replies from
     * an older refresh are ignored.
     */
    private int generation;
    private String uid;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MeMicroCourseActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.me_micro_course);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra(EXTRA_UID);

        // The API, adapter and wrapper must exist before any refresh reaches loadCourses, which
        // uses all of them.
        api = new CourseApi();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MicroCourseAdapter(courses);
        loadMoreWrapper = new LoadMoreAdapter(mContext, adapter);
        loadMoreWrapper.hideLoadMore();
        mRecyclerview.setAdapter(loadMoreWrapper);
        mRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                page = 1;
                loadCourses();
            }
        });
        mRefreshLayout.autoRefresh();
        loadMoreWrapper.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // page is not reset here, because it already holds the next page set by the last
                // successful reply.
                refreshing = false;
                loadCourses();
            }
        });
        adapter.setItemClickListener(new ItemClickListener<CourseInfo>() {
            @Override
            public void onItemClick(View v, CourseInfo course, int position) {
                MicroCourseDetailActivity.start(mContext, course.getId());
            }
        });
        // another user's courses: read-only list
        if (!TextUtils.isEmpty(uid)) {
            setTitle("更多微课");
            mTvAddCourse.setVisibility(View.GONE);
            adapter.setTimeMode(true);
        } else {
            setTitle("我的微课");
        }
    }

    private void loadCourses() {
        if (refreshing) {
            // Example: generation is 1 after the first refresh, and a load-more for page 2 keeps
            // it at 1. If the user pulls to refresh before that reply arrives, generation becomes
            // 2 and the page 2 reply is dropped rather than appended to the new list.
            generation++;
        }
        final int requestGeneration = generation;
        // Copies are taken now so the callback uses this request's mode and page even if the
        // fields change before it returns.
        final boolean replace = refreshing;
        final int requestPage = page;
        api.getPersonalCourseList("MICRO", requestPage, uid, new JsonCallback<ListResponse<CourseInfo>>() {
            @Override
            public void onResponse(ListResponse<CourseInfo> obj, String uiMsg, String rawBody) {
                if (isFinishing()) {
                    return;
                }
                if (requestGeneration != generation) {
                    return;
                }
                stopRefresh(mRefreshLayout);
                if (replace) {
                    courses.clear();
                }
                courses.addAll(obj.getList());
                loadMoreWrapper.notifyDataSetChanged();
                // Advancing from requestPage rather than page ties the counter to the page
                // actually received.
                page = requestPage + 1;
                // A next value of 1 means more pages exist. Otherwise the "no more" footer appears
                // only for lists over 6 items, so 10 courses show it while 5 hide the footer.
                if (obj.getNext() == 1) {
                    loadMoreWrapper.showLoadMore();
                }else {
                    if(courses.size() > 6){
                        loadMoreWrapper.showNoMore();
                    }else {
                        loadMoreWrapper.hideLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(String code, String status, String message) {
                if (requestGeneration != generation) {
                    return;
                }
                stopRefresh(mRefreshLayout);
                // On failure the list is kept and the footer hidden. page is unchanged, so the
                // next load asks for the same page again.
                loadMoreWrapper.hideLoadMore();
                showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.me_micro_course_tv_add)
    public void onViewClicked() {
        EventKeys.logEvent("KEY_MY_MANAGER_MYMICRO_NEW");
        CreateCourseActivity.start(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseChanged(CourseEvent event) {
        // Any course change reloads from page 1 as a refresh, on the main thread as the
        // subscription requires.
        refreshing = true;
        page = 1;
        loadCourses();
    }

}
