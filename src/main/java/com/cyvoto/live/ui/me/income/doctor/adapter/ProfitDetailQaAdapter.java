/*
 * Shows BillInfo entries as question-and-answer income rows with payer name, avatar, amount,
 * content, and a line joining the creation date with the title. The base adapter receives the
 * list, holder class and row layout. bindItem casts the holder and forwards to bindHolder, which
 * reads the entry at that position from dataList. ProfitQAHolder binds its six views with
 * ButterKnife and rounds the card background once at creation.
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
import com.cyvoto.live.model.bill.BillInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答Adapter
 */

public class ProfitDetailQaAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Static and shared by every instance of this adapter, it maps bill type codes to short
     * display labels. The first constructor call that finds it empty fills it, and later instances
     * leave it as is. COURSE_PURCHASE and MICRO_PURCHASE share one label.
     */
    public static Map<String, String> typeLabels = new HashMap<>();

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProfitQAHolder) holder, position);
    }

    public ProfitDetailQaAdapter(Context context, List<BillInfo> list) {
        super(list, ProfitQAHolder.class, R.layout.item_profit_qa);
        this.context = context;
        if (typeLabels.isEmpty()) {
            typeLabels.put("COURSE_PURCHASE", "购买");
            typeLabels.put("MICRO_PURCHASE", "购买");
            typeLabels.put("GROUP_PURCHASE", "加入");
            typeLabels.put("PROBLEM_QUESTION", "提问");
            typeLabels.put("PROBLEM_AUDIT", "旁听");
        }
    }


    @Override
    protected void onHolderRecycled(RecyclerView.ViewHolder holder) {
        super.onHolderRecycled(holder);
    }


    protected void bindHolder(ProfitQAHolder holder, int position) {
        BillInfo info = (BillInfo) dataList.get(position);
        holder.mTvTitle.setText(info.getPayer());
        holder.mImgAvatar.setImageURI(info.getAvatar());
        holder.mTvValue.setText("\uffe5" + info.getAmount());

        // createTime is taken as epoch milliseconds and formatted as year/month/day, then shown
        // ahead of the title with one space between them.
        String datetime = TimeUtils.millis2String(info.getCreateTime(), "yyyy/MM/dd");
        holder.mTvDetail.setText(info.getContent());

        holder.mTvDate.setText(datetime + " " + info.getTitle());

    }

    public static class ProfitQAHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.proqa_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(R.id.proqa_tv_title)
        TextView mTvTitle;
        @BindView(R.id.proqa_tv_date)
        TextView mTvDate;
        @BindView(R.id.proqa_tv_value)
        TextView mTvValue;
        @BindView(R.id.proqa_tv_detail)
        TextView mTvDetail;
        @BindView(R.id.proqa_ly)
        LinearLayout mLy;

        public ProfitQAHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow bind, since mLy is null until ButterKnife fills it; the radius 5 white
            // background is applied once per holder, not on every bind.
            ViewUtils.setRoundBackground(mLy, 5, "#FFFFFF");
        }
    }

}
