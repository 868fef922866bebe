/*
 * Shows BillInfo entries as course income rows with title, amount and content, and reports taps on
 * each row's detail button to an optional listener. The base adapter receives the list, holder
 * class and row layout. bindItem casts its holder to ProfitCourseHolder and forwards to
 * bindHolder, which reads the entry at that position from dataList.
 */
package com.cyvoto.live.ui.me.income.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.bill.BillInfo;

import java.util.List;

/**
 * 课程Adapter
 */

public class ProfitCourseAdapter extends BaseRecyclerAdapter {
    private Context context;
    private int mode;

    /**
     * Read when a click happens, not when the row is bound, so a listener set after rows are shown
     * still gets their taps; while it is null, taps are ignored.
     */
    ItemClickListener<BillInfo> listener;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProfitCourseHolder) holder, position);
    }

    public void setListener(ItemClickListener<BillInfo> listener) {
        this.listener = listener;
    }

    public ProfitCourseAdapter(Context context, List<BillInfo> list) {
        super(list, ProfitCourseHolder.class, R.layout.item_profit_course);
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    @Override
    protected void onHolderRecycled(RecyclerView.ViewHolder holder) {
        super.onHolderRecycled(holder);
    }

    protected void bindHolder(ProfitCourseHolder holder, final int position) {
        final BillInfo info = (BillInfo) dataList.get(position);
        holder.mTvTitle.setText(info.getTitle());
        holder.mTvTotal.setText("\uffe5" + info.getAmount());
        holder.mTvDesc.setText(info.getContent());

        // Each bind replaces the button's previous listener, so a recycled row reports the info
        // and position of its latest binding; the view argument is always passed as null.
        holder.mBtnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(null, info, position);
                }
            }
        });

    }


    public static class ProfitCourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.procourse_tv_title)
        TextView mTvTitle;
        @BindView(R.id.procourse_tv_desc)
        TextView mTvDesc;
        @BindView(R.id.procourse_ly)
        LinearLayout mLy;
        @BindView(R.id.procourse_btn_detail)
        TextView mBtnDetail;
        @BindView(R.id.procourse_tv_total)
        TextView mTvTotal;

        public ProfitCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Styling must come after bind because mBtnDetail and mLy stay null until ButterKnife
            // fills them; it runs once per holder, not per bind.
            ViewUtils.setStrokeBackground(mBtnDetail, 1, "#CCCCCC");
            ViewUtils.setRoundBackground(mLy, 5, "#FFFFFF");
        }
    }
}
