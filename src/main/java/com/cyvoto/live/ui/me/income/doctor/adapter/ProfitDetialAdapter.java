/*
 * Shows BillInfo entries as income detail rows with payer name, avatar, amount and a
 * date-plus-title line, without the content text the question-and-answer rows show. The base
 * adapter receives the list, holder class and item_profit_detial layout. bindItem casts the holder
 * and forwards to bindHolder, which reads the entry at that position from dataList.
 */
package com.cyvoto.live.ui.me.income.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.live.R;
import com.cyvoto.live.model.bill.BillInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情Adapter
 */

public class ProfitDetialAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Static and separate from ProfitDetailQaAdapter's map. The first constructor to find it empty
     * fills it, and later instances share it. It holds six codes, adding TIPS_MICRO.
     */
    static Map<String, String> typeLabels = new HashMap<>();

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProfitDetialHolder) holder, position);
    }

    public ProfitDetialAdapter(Context context, List<BillInfo> list) {
        super(list, ProfitDetialHolder.class, R.layout.item_profit_detial);
        this.context = context;
        if (typeLabels.isEmpty()) {
            typeLabels.put("COURSE_PURCHASE", "购买");
            typeLabels.put("MICRO_PURCHASE", "购买");
            typeLabels.put("GROUP_PURCHASE", "加入");
            typeLabels.put("PROBLEM_QUESTION", "提问");
            typeLabels.put("PROBLEM_AUDIT", "旁听");
            typeLabels.put("TIPS_MICRO", "赞赏");

        }
    }


    @Override
    protected void onHolderRecycled(RecyclerView.ViewHolder holder) {
        super.onHolderRecycled(holder);
    }

    protected void bindHolder(ProfitDetialHolder holder, int position) {
        BillInfo info = (BillInfo) dataList.get(position);
        holder.mTvTitle.setText(info.getPayer());
        holder.mImgAvatar.setImageURI(info.getAvatar());
        holder.mTvValue.setText("\uffe5" + info.getAmount());
        // createTime is read as epoch milliseconds, and only year, month and day survive the
        // pattern, so two bills from the same day show the same date.
        String datetime = TimeUtils.millis2String(info.getCreateTime(), "yyyy/MM/dd");
        holder.mTvDate.setText(datetime + " " + info.getTitle());
    }


    public static class ProfitDetialHolder extends RecyclerView.ViewHolder {
        /**
         * The holder reuses the proqa_ ids, so item_profit_detial must define views with these ids
         * and types, or the required lookups throw during bind.
         */
        @BindView(R.id.proqa_tv_title)
        TextView mTvTitle;
        @BindView(R.id.proqa_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(R.id.proqa_tv_date)
        TextView mTvDate;
        @BindView(R.id.proqa_tv_value)
        TextView mTvValue;

        public ProfitDetialHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
