/*
 * Paged withdraw record screen, filtered by a type taken from the Intent. initData builds a
 * WithdrawRecordAdapter over the records list and a PageLoader joining the RecyclerView, refresh
 * layout and adapter, then triggers autoRefresh. loadData, the PageLoaderListener callback, calls
 * getOutBillList with listHelper.page, 20 and the type, then reports the results or the failure
 * back to the PageLoader.
 */
package com.cyvoto.live.ui.answer.income;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.answer.DepositInfo;
import com.cyvoto.live.ui.answer.income.adapter.WithdrawRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity implements PageLoader.PageLoaderListener {

    /**
     * Type codes sent unchanged to getOutBillList. IncomeFragment opens this screen with TYPE_ALL.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_BONUS = 1;
    /** The doctor's own (COMMON) account, which 收入管理 shows. */
    public static int TYPE_DOCTOR = 2;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    private WithdrawRecordAdapter adapter;
    private List<DepositInfo> records = new ArrayList<>();
    private LiveApi incomeApi;
    private PageLoader listHelper;
    /**
     * Read from the Intent in initData, defaulting to TYPE_ALL (0) when the extra is missing.
     */
    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.common_recyclerview_refresh);
    }

    @Override
    public void initData() {
        getTitleBar().setMainTitle("提现明细");
        type = getIntent().getIntExtra("type", TYPE_ALL);
        adapter = new WithdrawRecordAdapter(mContext, records);
        incomeApi = new LiveApi();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setBackgroundColor(Color.WHITE);
        listHelper = new PageLoader(this, mRecyclerview, mRefreshLayout, adapter);
        listHelper.setListener(this);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void loadData() {
        incomeApi.getOutBillList(listHelper.page, 20, type, new JsonCallback<ListResponse<DepositInfo>>() {
            @Override
            public void onResponse(ListResponse<DepositInfo> res, String s, String s1) {
                // Responses that arrive after the activity starts finishing are dropped.
                if (!isFinishing()) {
                    // getNext() of 1 marks more pages; any other value is passed as false.
                    listHelper.onDataLoaded(records, res.getList(), res.getNext() == 1, 6);
                    hideLoading();
                }

            }

            @Override
            public void onResponse(String s, String s1, String err) {
                // Reports the failure to the PageLoader and shows err as a toast.
                listHelper.onLoadFailed();
                hideLoading();
                showToast(err);
            }
        });
    }
}
