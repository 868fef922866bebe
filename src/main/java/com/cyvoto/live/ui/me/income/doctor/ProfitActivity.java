/*
 * Shows a paged, refreshable list of bill statistics for one of four income kinds chosen by the
 * launch type. start puts the type in the intent; initView reads it, sets the title, builds the
 * adapter and a PageLoader over the shared bills list, registers itself as the loader's listener
 * and calls autoRefresh. loadData, the listener callback, requests the loader's current page from
 * BillApi.listBillStatistics and hands the answer and the bills list back to the loader.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.net.BillApi;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.bill.BillInfo;
import com.cyvoto.live.ui.me.income.doctor.adapter.ProfitCourseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程收入列表
 */

public class ProfitActivity extends BaseActivity implements PageLoader.PageLoaderListener {
    /**
     * The four constants reuse BillApi's search types, so one int serves the API, the adapter and
     * the detail screens unchanged.
     */
    public static final int COURSE_TYPE = BillApi.searchTypeEleven;
    public static final int MICRO_TYPE = BillApi.searchTypeTwelve;
    public static final int QA_TYPE = BillApi.searchTypeFifteen;
    public static final int CIRCLE_TYPE = BillApi.searchTypeThirteen;
    public static final String RECORD_TYPE_KEY = BillApi.TIPS_TYPE;
    public static final String LIST_TYPE_KEY = BillApi.INCOME_TYPE;

    /**
     * Title per type; SparseArray.get returns null for a type not listed, so the title bar then
     * receives null.
     */
    private final static SparseArray<String> TITLES = new SparseArray<>();

    static {
        TITLES.put(COURSE_TYPE, "课程收入");
        TITLES.put(MICRO_TYPE, "微课收入");
        TITLES.put(QA_TYPE, "问答收入");
        TITLES.put(CIRCLE_TYPE, "圈子收入");
    }


    private List<BillInfo> bills = new ArrayList<>();
    private BillApi billApi = new BillApi();
    private PageLoader listHelper;
    private ProfitCourseAdapter adapter;
    private int type;
    private String userId;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ProfitActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.common_recyclerview_refresh);
    }

    @Override
    public void initView() {

        //获取启动参数
        type = getIntent().getIntExtra("type", COURSE_TYPE);
        userId = CurrentUserManager.getInstance().getCurrentUserId();
        // type falls back to COURSE_TYPE when the intent has no extra, as when the activity is
        // launched other than through start.
        getTitleBar().setMainTitle(TITLES.get(type));
        //设置list
        adapter = new ProfitCourseAdapter(mContext, bills);
        listHelper = new PageLoader(mContext, mRecyclerview, mRefreshLayout, adapter);
        adapter.setMode(type);
        adapter.setListener(new ItemClickListener<BillInfo>() {
            @Override
            public void onItemClick(View v, BillInfo data, int position) {
                // Micro-lesson rows open the course bill manager with only the resource id;
                // course, Q&A and circle rows open the detail screen, which also receives the type
                // so it can pick its title and query bills of that kind.
                if (type == MICRO_TYPE) {
                    //微课 埋点
                    EventKeys.logEvent("KEY_INCOME_MICRO_DETIAL");
                    CourseBillManagerActivity.start(mContext, data.getResourceId());
                } else {
                    //课程 跳转界面
                    EventKeys.logEvent("KEY_INCOME_COURSE_DETIAL");
                    ProfitDetialActivity.start(mContext, type, data.getResourceId());
                }
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        listHelper.setListener(this);
        mRefreshLayout.autoRefresh();
        String[] emptys = {"还没有课程收入", "还没有微课收入"};
        // Empty-state text is set only for course and micro lists; Q&A and circle lists get no
        // EmptyViewInfo here. The index type - COURSE_TYPE gives 0 for course, and gives 1 for
        // micro only while MICRO_TYPE equals COURSE_TYPE + 1.
        if (type == COURSE_TYPE || type == MICRO_TYPE) {
            BaseRecyclerAdapter2.EmptyViewInfo emptyStateItem = new BaseRecyclerAdapter2
                    .EmptyViewInfo(R.mipmap.image_zbygwk, emptys[type - COURSE_TYPE], null);
            adapter.setEmptyViewInfo(emptyStateItem);
        }
    }

    @Override
    public void loadData() {
        billApi.listBillStatistics(listHelper.page, type, new ResponseCallback<ListResponse<BillInfo>>() {
            @Override
            public void onSuccess(ListResponse<BillInfo> data, String extraData, String time) {
                // Results arriving after the activity starts finishing are dropped; the response's
                // next field becomes true only when it equals 1, so next 0 or 2 both give false.
                if (!isFinishing()) listHelper.onDataLoaded(bills, data.getList(), data
                        .getNext() == 1, 6);
            }

            @Override
            public void onFailure(String msg, String type, String error) {
                listHelper.onLoadFailed();
                showToast(error);
            }
        });
    }
}
