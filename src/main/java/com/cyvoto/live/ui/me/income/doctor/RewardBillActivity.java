/*
 * Shows a refreshable, paged list of reward bills of either the platform kind or the other kind,
 * chosen by the launch type. start stores the type in the intent; setupTitle reads it and sets the
 * title, and loadBills requests the refresh helper's current page from BillApi.listBillsByResource
 * with no record type or resource id. BillAdapter renders each BillInfo as title, content, price
 * and a date line.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.base.BaseRefreshActivity;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.net.BillApi;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.bill.BillInfo;
import com.blankj.utilcode.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardBillActivity extends BaseRefreshActivity {

    /**
     * Both values reuse BillApi's search types, so type goes to the API unchanged.
     */
    public static final int PLATFORM_TYPE = BillApi.searchTypeSixteen;
    public static final int OTHER_TYPE = BillApi.searchTypeSeventeen;
    private static final String ENTRY_TYPE_KEY = "ENTYPE";


    private List<BillInfo> bills = new ArrayList<>();
    private BillApi billApi = new BillApi();
    private CourseApi rewardApi;
    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RewardBillActivity.class);
        intent.putExtra(ENTRY_TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BillAdapter(mContext, bills);
    }

    @Override
    public void setupTitle() {
        // loadBills uses the type read here. A missing extra gives 0, and any value other than
        // OTHER_TYPE, 0 included, gets the platform title.
        type = getIntent().getIntExtra(ENTRY_TYPE_KEY, 0);
        if (OTHER_TYPE == type) {
            setTitle("其他");
        } else {
            setTitle(getString(R.string.reward_platform));
        }
        rewardApi = new CourseApi();
    }

    @Override
    public void loadData() {
        loadBills();
    }

    private void loadBills() {
        billApi.listBillsByResource(refreshHelper.page, type, null, null, new ResponseCallback<ListResponse
                <BillInfo>>() {
            @Override
            public void onSuccess(ListResponse<BillInfo> data, String extraData, String time) {
                // Results are ignored once the activity is finishing; next equal to 1 becomes true
                // and anything else false. Failure keeps the current bills and shows no message.
                if (!isFinishing()) refreshHelper.onDataLoaded(bills, data.getList(), data.getNext() == 1, 8);
            }

            @Override
            public void onFailure(String msg, String type, String error) {
                refreshHelper.onLoadFailed();
            }
        });
    }


    public class BillAdapter extends BaseRecyclerAdapter {


        public BillAdapter(Context context, List<BillInfo> items) {
            super(items, BillViewHolder.class, R.layout.reward_bill_item);
        }


        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindBill((BillViewHolder) holder, position);
        }

        protected void bindBill(BillViewHolder holder, int position) {
            // dataList is the bills list handed to the base adapter, read back as BillInfo by
            // cast.
            BillInfo billInfo = (BillInfo) dataList.get(position);
            holder.mTvContent.setText(billInfo.getContent());
            holder.mTvTitle.setText(billInfo.getTitle());
            // The amount is shown after a yen sign exactly as returned, with no number formatting.
            holder.mTvPrice.setText("￥" + billInfo.getAmount());
            // createTime is read as milliseconds and printed as year-month-day, followed by " 获得".
            holder.mTvTime.setText(TimeUtils.millis2String(billInfo.getCreateTime(), "yyyy-MM-dd")
                    + " 获得");
        }


        public class BillViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.bill_item_tv_title)
            TextView mTvTitle;
            @BindView(R.id.bill_item_tv_content)
            TextView mTvContent;
            @BindView(R.id.bill_item_tv_price)
            TextView mTvPrice;
            @BindView(R.id.bill_item_tv_time)
            TextView mTvTime;

            public BillViewHolder(View itemView) {
                super(itemView);
                // Binding happens in the constructor, so the four text views are set before
                // bindBill uses them.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
