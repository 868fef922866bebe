/*
 * Lists the individual bill records of one resource in a pull-to-refresh recycler view, hosted
 * inside an activity. newInstance stores type, recordType and refId as arguments; onCreate reads
 * them back, and initView picks a Q&A adapter or a general detail adapter by type, wraps it in a
 * PageLoader and starts a refresh. loadData then requests the loader's current page from
 * BillApi.listBillsByResource with those three values and passes the result to the loader along
 * with the shared bills list.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.api.net.BillApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.bill.BillInfo;
import com.cyvoto.live.ui.me.income.doctor.adapter.ProfitDetailQaAdapter;
import com.cyvoto.live.ui.me.income.doctor.adapter.ProfitDetialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细 fragment
 */

public class ProfitDetailFragment extends BaseFragment implements PageLoader.PageLoaderListener {

    private static final String REF_ID_KEY = "REFID";


    /**
     * recordType and refId may be null, and ProfitDetialActivity passes null for recordType.
     * Create the fragment through this method, because onCreate reads getArguments without a null
     * check.
     */
    public static ProfitDetailFragment newInstance(int type, String recordType, String refId) {
        ProfitDetailFragment fragment = new ProfitDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("recordType", recordType);
        args.putString(REF_ID_KEY, refId);
        fragment.setArguments(args);
        return fragment;
    }

    int type;
    String recordType;
    private List<BillInfo> bills = new ArrayList<>();
    private BillApi billApi = new BillApi();
    PageLoader listHelper;
    private Context context;
    private String refId;
    private ProfitDetailQaAdapter qaAdapter;
    private ProfitDetialAdapter detailAdapter;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recyclerview_refresh, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type falls back to COURSE_TYPE; missing strings come back as null.
        type = getArguments().getInt("type", ProfitActivity.COURSE_TYPE);
        recordType = getArguments().getString("recordType");
        refId = getArguments().getString(REF_ID_KEY);
        context = getContext();
    }

    @Override
    public void initView() {

        // Exactly one of qaAdapter and detailAdapter is created, and the empty-view code below
        // relies on that by testing qaAdapter for null.
        if (type == ProfitActivity.QA_TYPE) {
            qaAdapter = new ProfitDetailQaAdapter(context, bills);
            listHelper = new PageLoader(context, mRecyclerview, mRefreshLayout,
                    qaAdapter);
        } else {
            detailAdapter = new ProfitDetialAdapter(context, bills);
            listHelper = new PageLoader(context, mRecyclerview, mRefreshLayout, detailAdapter);
        }
        //设置list
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        listHelper.setListener(this);
        String[] emptytTxt = {"还没有课程收入", "还没有微课收入", "还没有问答收入", "还没有圈子收入"};
        // Maps the type to its empty text: QA_TYPE gives index 2, "还没有问答收入", while an unlisted
        // type gives -1 and no empty view is set.
        int textIndex = type == ProfitActivity.COURSE_TYPE ? 0 : type == ProfitActivity.MICRO_TYPE ? 1
                : type == ProfitActivity.QA_TYPE ? 2 : type == ProfitActivity.CIRCLE_TYPE ? 3 : -1;
        if (textIndex >= 0) {
            BaseRecyclerAdapter2.EmptyViewInfo emptyStateItem = new BaseRecyclerAdapter2
                    .EmptyViewInfo(R.mipmap.image_zbygwk, emptytTxt[textIndex], null);
            if (qaAdapter != null) qaAdapter.setEmptyViewInfo(emptyStateItem);
            else detailAdapter.setEmptyViewInfo(emptyStateItem);
        }

        mRefreshLayout.autoRefresh();

    }

    @Override
    public void loadData() {
        requestBills();
    }

    private void requestBills() {
        billApi.listBillsByResource(listHelper.page, type, recordType, refId,
                new ResponseCallback<ListResponse<BillInfo>>() {
                    @Override
                    public void onSuccess(ListResponse<BillInfo> data, String extraData, String time) {
                        // getActivity returns null once the fragment is detached, so a response
                        // that arrives after that is dropped, as is one for a finishing activity.
                        if (ProfitDetailFragment.this.getActivity() != null && !ProfitDetailFragment.this.getActivity().isFinishing()) {
                            listHelper.onDataLoaded(bills, data.getList(), data
                                    .getNext() == 1, 8);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String type, String error) {
                        // Failure leaves the existing bills untouched and shows the error argument
                        // as a toast.
                        listHelper.onLoadFailed();
                        ProfitDetailFragment.this.showToast(error);
                    }
                });

    }


}
