/*
 * Shows a paged list of income or withdraw records, with a total at the top. initData builds a
 * DepositAdapter over the shared depositList, wraps it in a LoadMoreAdapter that the RecyclerView
 * holds, and then asks DepositListPresenter for the first load. The presenter answers through
 * DepositListView callbacks: showList fills the list, while setHasMore and showLoadMoreFailed
 * drive the footer. Type 1 (income) calls presenter.refresh; any other type calls loadPage with
 * the withdraw type from the arguments.
 */
package com.cyvoto.live.ui.answer.income;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.util.DateUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.model.answer.DepositInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * descr: 收入明细，提现记录
 */
public class DepositListFragment extends BaseFragment2 implements LoadMoreAdapter.LoadMoreListener,
        DepositListView<DepositInfo> {

    @BindView(R.id.fragment_depost_list_tv_total)
    TextView mTotalTv;

    @BindView(R.id.fragment_depost_list_tv_desc)
    TextView mDescTv;

    @BindView(R.id.fragment_depost_list_recycleview)
    RecyclerView mrRecyclerView;

    /**
     * Public, non-final type codes that DepositListActivity and this fragment both compare
     * against. Their values 1 and 2 equal DepositAdapter's own constants, so getStatusText
     * receives matching numbers.
     */
    public static int TYPE_INCOME = 1;
    public static int TYPE_WITHDRAW = 2;

    /**
     * Default withdraw type 0. This is also what getInt returns when the argument is absent.
     */
    public static int DEFAULT_WITHDRAW_TYPE = 0;
    public static int TYPE_DEPOSIT = 1;

    /**
     * Owned here and handed to DepositAdapter by reference, so updateData's clear and addAll
     * change this same list.
     */
    private List<DepositInfo> depositList = new ArrayList<>();
    private DepositAdapter adapter;
    private LoadMoreAdapter listHelper;
    private int withdrawType;

    /**
     * Packs the three values under the keys that getAllAmount, getType and initData read back.
     */
    public static Fragment newInstance(String allamount, int type, int withdrawType) {
        DepositListFragment fragement = new DepositListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("all_amount", allamount);
        bundle.putInt("type", type);
        bundle.putInt("withdrawType", withdrawType);
        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    public DepositListPresenter createPresenter() {
        return new DepositListPresenter();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the root of fragment_deposit_list
        // are not resolved against a container.
        return inflater.inflate(R.layout.fragment_deposit_list, null);
    }

    public void showContent() {
    }

    /**
     * Only completes the footer's load state; it sends no new request.
     */
    public void onRefresh() {
        listHelper.loadMoreComplete();
    }

    @Override
    public void onLoadMore() {
        loadData(false, 0);
    }

    public void onRequestFinished() {

    }

    @Override
    public void showList(boolean refresh, List<DepositInfo> list) {
        // The inner adapter already notifies itself. listHelper must be notified too, because it
        // is the adapter the RecyclerView holds.
        adapter.updateData(refresh, list);
        listHelper.notifyDataSetChanged();
    }

    public void showNoMore() {
        listHelper.showNoMore();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // hasMore is applied once listHelper.getItemCount() exceeds 10, or whenever it is false.
        // At 10 or fewer the load-more footer is shown while hasMore is true.
        if (listHelper.getItemCount() > 10 || !hasMore) {
            listHelper.setHasMore(hasMore);
        } else {
            listHelper.showLoadMore();
        }
    }

    @Override
    public void showLoadMoreFailed() {
        listHelper.showLoadError();
    }

    @Override
    public void finishRefresh() {
        listHelper.loadMoreComplete();
    }

    @Override
    public void showErrorView() {
        listHelper.showLoadError();
    }

    public void onLoadFinished() {

    }

    @Override
    public void onRetry() {
        loadData(false, 0);
    }

    @Override
    public void initData() {
        // Read without a default, so a missing key yields 0, which equals DEFAULT_WITHDRAW_TYPE.
        withdrawType = getArguments().getInt("withdrawType");
        mTotalTv.setText(getAllAmount());
        // Must run before loadData, so that adapter and listHelper exist when the presenter calls
        // showList or setHasMore.
        initRecyclerView();

        if (getType() == TYPE_INCOME) {
            mDescTv.setText("总收入(元)");
        } else {
            mDescTv.setText("已提现金额(元)");
        }
        // The first load uses refresh true, which clears any existing items before adding.
        loadData(true, 0);
    }

    private int getType() {
        return getArguments().getInt("type", TYPE_INCOME);
    }

    private String getAllAmount() {
        return getArguments().getString("all_amount");
    }

    private void loadData(boolean refresh, int page) {
        // presenter is inherited from the base class and is cast here; createPresenter supplies a
        // DepositListPresenter.
        if (getType() == TYPE_INCOME) {
            ((DepositListPresenter) presenter).refresh(refresh, page);
        } else {
            ((DepositListPresenter) presenter).loadPage(withdrawType, refresh, page);
        }
    }

    private void initRecyclerView() {
        adapter = new DepositAdapter(getContext(), depositList, getType());
        listHelper = new LoadMoreAdapter(getContext(), adapter);
        listHelper.setLoadMoreListener(this);
        // The footer starts in the load-more state before any data arrives.
        listHelper.showLoadMore();
        mrRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mrRecyclerView.setAdapter(listHelper);
    }

    /**
     * List adapter whose type is fixed at construction; the type only changes the status wording.
     */
    static class DepositAdapter extends RecyclerView.Adapter<DepositViewHolder> {
        public static final int TYPE_INCOME = 1;
        public static final int TYPE_WITHDRAW = 2;
        private List<DepositInfo> items;
        private Context context;
        private int type;

        public DepositAdapter(Context context, List<DepositInfo> items, int type) {
            this.context = context;
            this.items = items;
            this.type = type;
        }

        /**
         * refresh true replaces the contents and false appends. For example, 10 items followed by
         * updateData(false, 5 items) gives 15.
         */
        private void updateData(boolean refresh, List<DepositInfo> list) {
            if (refresh) {
                items.clear();
            }
            items.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public DepositViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DepositViewHolder(View.inflate(context, R.layout.item_deposit_list, null));
        }

        @Override
        public void onBindViewHolder(DepositViewHolder holder, int position) {
            DepositInfo info = items.get(position);
            holder.descTv.setText(info.description);
            // createTime is divided by 1000 using long integer division before formatting, so
            // 1500000000999 becomes 1500000000.
            holder.timeTv.setText(DateUtils.format("yyyy/MM/dd HH:mm", info.createTime / 1000L));
            holder.amountTv.setText(context.getString(R.string.money_2, info.amount));
            holder.statusTv.setText(getStatusText(type, info.status));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private String getTypeTitle(int type) {
            String s = "个人闯关奖金";
            if (type == TYPE_INCOME) {
                s = "个人闯关奖金";
            } else if (type == TYPE_WITHDRAW) {
                s = "奖金提现";
            }
            return s;
        }

        /**
         * Maps FAIL, SUCCESS and DOING to wording for income (type 1) or withdraw (type 2); for
         * example, type 2 with DOING gives 未到账. Any other status, a null status or any other type
         * returns an empty string.
         */
        private String getStatusText(int type, String status) {
            String s = "";

            if (type == TYPE_INCOME) {
                if (TextUtils.equals(status, "FAIL")) {
                    s = "发放失败";
                } else if (TextUtils.equals(status, "SUCCESS")) {
                    s = "已发放";
                } else if (TextUtils.equals(status, "DOING")) {
                    s = "发放中";
                }
            } else if (type == TYPE_WITHDRAW) {
                if (TextUtils.equals(status, "FAIL")) {
                    s = "提现失败";
                } else if (TextUtils.equals(status, "SUCCESS")) {
                    s = "已到账";
                } else if (TextUtils.equals(status, "DOING")) {
                    s = "未到账";
                }
            }
            return s;
        }
    }

    /**
     * Holds the four row text views, looked up once when each row is inflated so that binding does
     * no view searches.
     */
    static class DepositViewHolder extends RecyclerView.ViewHolder {
        TextView descTv;
        TextView amountTv;
        TextView timeTv;
        TextView statusTv;

        public DepositViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            descTv = (TextView) view.findViewById(R.id.item_tv_desc);
            timeTv = (TextView) view.findViewById(R.id.item_tv_time);
            amountTv = (TextView) view.findViewById(R.id.item_tv_amount);
            statusTv = (TextView) view.findViewById(R.id.item_tv_status);
        }
    }
}
