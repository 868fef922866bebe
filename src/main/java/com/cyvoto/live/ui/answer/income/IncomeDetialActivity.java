/*
 * Paged income detail screen. initData sets up the title bar, an IncomeDetialAdapter over the
 * details list, and a PageLoader that ties the RecyclerView, refresh layout and adapter together,
 * then triggers autoRefresh. As the PageLoaderListener, loadData requests the page held in
 * listHelper.page from getInBillList and hands the results or the failure back to the PageLoader.
 * The right title text opens the settlement rules page in a web view.
 */
package com.cyvoto.live.ui.answer.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.answer.DepositInfo;
import com.cyvoto.live.ui.answer.income.adapter.IncomeDetialAdapter;
import com.cyvoto.live.ui.common.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetialActivity extends BaseActivity implements PageLoader.PageLoaderListener {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    private IncomeDetialAdapter adapter;
    /**
     * Filled by the PageLoader through onDataLoaded; the adapter reads from this same list.
     */
    private List<DepositInfo> details = new ArrayList<>();
    private LiveApi incomeApi;
    private PageLoader listHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, IncomeDetialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.common_recyclerview_refresh);

    }

    @Override
    public void initData() {
        getTitleBar().setMainTitle("收入明细");
        getTitleBar().setMainTitleRightText("结算规则");
        adapter = new IncomeDetialAdapter(mContext, details);
        incomeApi = new LiveApi();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setBackgroundColor(getResources().getColor(R.color.common_bg_gray));
        listHelper = new PageLoader(this, mRecyclerview, mRefreshLayout, adapter);
        listHelper.setListener(this);
        // Loading is started from the refresh layout rather than by calling loadData here.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        // Opens the settlement rules page, passing null as the third argument.
        CommonWebViewActivity.start(this, "http://www.health-app.example/rule/index.html", null);
    }

    @Override
    public void loadData() {
        // Only the page is supplied; the three other request arguments are passed as null.
        incomeApi.getInBillList(listHelper.page, null, null, null, new JsonCallback<ListResponse<DepositInfo>>() {
            @Override
            public void onResponse(ListResponse<DepositInfo> res, String s, String s1) {
                // Responses that arrive after the activity starts finishing are ignored.
                if (!isFinishing()) {
                    // A null body is handled as a load failure, and loading is hidden before
                    // returning.
                    if (res == null) {
                        listHelper.onLoadFailed();
                        hideLoading();
                        return;
                    }
                    // getNext() equal to 1 marks more pages; any other value, such as 0, is passed
                    // as false.
                    listHelper.onDataLoaded(details, res.getList(), res.getNext() == 1, 14);
                    hideLoading();
                }
            }

            @Override
            public void onResponse(String s, String s1, String err) {
                listHelper.onLoadFailed();
                hideLoading();
                showToast(err);
            }
        });
    }
}
