/*
 * Shows a course's evaluations in a paged list with pull-to-refresh, driving an
 * EvaluationPresenter and receiving its results through EvaluationView. initData wires up refresh
 * and the RecyclerView, then asks for the first page. Pull-down, a CourseEvent with needRefresh,
 * load-more and retry all go through loadEvaluations, and a page size of 0 lets the presenter
 * choose its default. Results arrive in showEvaluations, which updates the count label and two
 * lists: the fragment's own and the adapter's separate copy. setHasMore and onLoadComplete decide
 * whether the load-more footer shows. The fragment is subscribed to EventBus for as long as its
 * view exists.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.TimeFormatter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.model.course.EvaluationInfo;
import com.cyvoto.live.model.course.EvaluationInfoRespone;
import com.cyvoto.live.ui.course.detail.CourseEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseEvaluateFragment extends BaseFragment2 implements LoadMoreAdapter
        .LoadMoreListener, EvaluationView<EvaluationInfo> {

    @BindView(R.id.refresh_layout)
    CustomRefreshLayout refreshLayout;

    @BindView(R.id.fragment_course_evaluation_count)
    TextView evaluationCountTv;

    @BindView(R.id.fragment_course_evaluation_recyclerview)
    RecyclerView recyclerView;

    private EvaluationAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * The fragment's copy of the shown evaluations, used for size checks. The adapter copies it
     * once when it is built and then keeps its own list.
     */
    private List<EvaluationInfo> evaluations = new ArrayList<>();

    /**
     * The course id and purchase state go into the arguments, and getCourseId and getPurchaseState
     * read them back, so the fragment must be created through this method.
     */
    public static Fragment newInstance(String courseId, int purchaseState) {
        Fragment fragment = new CourseEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putInt("purchaseState", purchaseState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter2 createPresenter() {
        // loadEvaluations casts the presenter back to EvaluationPresenter, so an override that
        // returns another type breaks loading.
        return createEvaluationPresenter();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // This registration is paired with the unregister in onDestroyView, so the subscription
        // lasts exactly as long as the view. EventBus rejects a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);// 订阅EventBus
        return inflater.inflate(R.layout.fragment_course_evaluate, null);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);// 解除EventBus订阅
        super.onDestroyView();
    }

    public void setRefreshEnabled(int offset) {
        // Pull-to-refresh is allowed only when offset is exactly 0; any other offset turns it off.
        refreshLayout.setEnabled(offset == 0);
    }

    private String getCourseId() {
        return getArguments().getString("courseId");
    }

    private int getPurchaseState() {
        return getArguments().getInt("purchaseState");
    }

    @Override
    public void initData() {
        initRefresh();
        initRecyclerView();
        // A page size of 0 asks the presenter for its default size, and refresh set to true starts
        // again from the first page.
        loadEvaluations(0, true);
    }

    private void initEmpty() {
    }

    private void initRefresh() {
        refreshLayout.setHeaderEnabled(true);
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadEvaluations(0, true);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EvaluationAdapter(evaluations);
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        // The wrapper reports reaching the end of the list and retry taps back through onLoadMore
        // and onRetry.
        loadMoreAdapter.setLoadMoreListener(CourseEvaluateFragment.this);
        // The footer starts hidden until setHasMore or onLoadComplete decides otherwise.
        loadMoreAdapter.hideLoadMore();
        recyclerView.setAdapter(loadMoreAdapter);
    }

    /**
     * With refresh set to true the presenter starts again at page 1; with false it fetches the
     * next page it has stored.
     */
    public void loadEvaluations(int pageSize, boolean refresh) {
        ((EvaluationPresenter) presenter).loadEvaluations(getCourseId() + "", pageSize, refresh);
    }

    private void finishRefresh() {
        // The guard means that loads which finish without a pull gesture, such as load-more or
        // event-triggered loads, do not call refreshComplete.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CourseEvent event) {
        if (event.needRefresh) {
            loadEvaluations(0, true);
        }
    }

    @Override
    public void onLoadFinished() {
        finishRefresh();
    }

    @Override
    public void showLoadMoreError() {
        loadMoreAdapter.showLoadError();
    }

    public void onLoadMoreStart() {
        loadMoreAdapter.showLoadMore();
    }

    public void onEmptyLoad() {

    }

    public void onLoadComplete() {
        // The footer stays only when more than 7 evaluations are shown. With 5 it is hidden; with
        // 8 the load is marked complete.
        if (evaluations.size() > 7) {
            loadMoreAdapter.loadMoreComplete();
        } else {
            loadMoreAdapter.hideLoadMore();
        }
    }

    public void onDataEmpty() {
    }

    @Override
    public void onRetry() {
        // Retry repeats the load-more request, which asks for the page the presenter has stored.
        onLoadMore();
    }


    @Override
    public void onLoadMore() {
        loadEvaluations(0, false);
    }

    /**
     * The evaluations parameter shadows the field. On refresh the field is cleared first. The same
     * page is then added to the field and, through updateEvaluations, to the adapter's list.
     */
    @Override
    public void showEvaluations(EvaluationInfoRespone data, List<EvaluationInfo> evaluations, boolean
            isRefresh) {
        // The header shows the total count from the response, not the number of evaluations loaded
        // so far.
        evaluationCountTv.setText(getString(R.string.all_evaluation_count, data
                .getTotalElements()));
        if (isRefresh) {
            this.evaluations.clear();
        }
        this.evaluations.addAll(evaluations);
        adapter.updateEvaluations(evaluations, isRefresh);
        // The RecyclerView is attached to the wrapper, not the inner adapter, so the wrapper is
        // notified as well.
        loadMoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The count comes from the wrapper. With more than 7 items the footer follows hasMore;
        // otherwise it is hidden even if more pages exist.
        if (loadMoreAdapter.getItemCount() > 7) {
            loadMoreAdapter.setHasMore(hasMore);
        } else {
            loadMoreAdapter.hideLoadMore();
        }
    }

    public EvaluationPresenter createEvaluationPresenter() {
        return new EvaluationPresenter();
    }


    /**
     * Holds the row's views, found once by id, so each bind does not search the layout again.
     */
    static class EvaluationViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;
        TextView name;
        TextView date;
        TextView content;
        View replyLayout;
        TextView replyTo;
        TextView replyContent;
        View divider;

        public EvaluationViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_course_evaluation_ic);
            name = (TextView) itemView.findViewById(R.id.item_course_evaluation_name);
            date = (TextView) itemView.findViewById(R.id.item_course_evaluation_date);
            content = (TextView) itemView.findViewById(R.id.item_course_evaluation_content);
            replyLayout = itemView.findViewById(R.id.item_course_evaluation_reply_layout);
            replyTo = (TextView) itemView.findViewById(R.id.item_course_evaluation_replyto);
            replyContent = (TextView) itemView.findViewById(R.id.item_course_evaluation_reply_content);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Keeps its own list, separate from the one passed in. After construction, only
     * updateEvaluations changes it.
     */
    static class EvaluationAdapter extends RecyclerView.Adapter {

        List<EvaluationInfo> evaluations = new ArrayList<>();

        public EvaluationAdapter(List<EvaluationInfo> evaluations) {
            this.evaluations.addAll(evaluations);
        }

        public void updateEvaluations(List<EvaluationInfo> evaluations, boolean isRefresh) {
            if (isRefresh) {
                this.evaluations.clear();
            }
            this.evaluations.addAll(evaluations);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public EvaluationViewHolder newViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with no parent, so its root does not take layout params from the
            // RecyclerView.
            View view = View.inflate(parent.getContext(), R.layout.item_course_evaluation, null);
            EvaluationViewHolder viewHolder = new EvaluationViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((EvaluationViewHolder) holder, position);
        }

        public void bindItem(EvaluationViewHolder holder, int position) {
            EvaluationInfo evaluation = evaluations.get(position);
            // With a null user, icon and name are cleared, so a recycled holder does not keep the
            // values from its previous row.
            if (evaluation.user != null) {
                holder.icon.setImageURI(evaluation.user.getAvatar());
                holder.name.setText(evaluation.user.getName());
            } else {
                holder.icon.setImageURI((Uri) null);
                holder.name.setText("");
            }
            holder.date.setText(TimeFormatter.format(evaluation.createTime));
            holder.content.setText(evaluation.content);
            // The last row hides its divider and every other row shows it. The rule is set on each
            // bind because holders are recycled.
            holder.divider.setVisibility(getItemCount() - 1 == position ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return evaluations.size();
        }
    }
}
