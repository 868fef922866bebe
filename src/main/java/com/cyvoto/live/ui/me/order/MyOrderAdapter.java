/*
 * Adapts accumulated order items into rows showing the cover, name, type label, remark, pay time,
 * amount and payment status, with an empty state and no header. setItems is the only way data
 * enters. It replaces or appends items, picks the view state and notifies. The wrapping
 * LoadMoreAdapter must be notified separately by the caller.
 */
package com.cyvoto.live.ui.me.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.DateUtils;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.model.OrderInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseRecyclerAdapter2 {
    /**
     * Owned by the adapter; setItems copies elements in, so later changes to a caller's list are
     * not seen here.
     */
    private List<OrderInfo.OrderItem> items = new ArrayList<>();
    private Context context;

    static class MyOrderViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverView;
        TextView titleView;
        TextView typeView;
        TextView circleDescView;
        TextView timeView;
        TextView moneyView;
        TextView payResultView;
        View dividerView;

        public MyOrderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            coverView = (SimpleDraweeView) view.findViewById(R.id.item_my_order_img_cover);
            titleView = (TextView) view.findViewById(R.id.item_my_order_tv_title);
            typeView = (TextView) view.findViewById(R.id.item_my_order_tv_type);
            circleDescView = (TextView) view.findViewById(R.id.item_my_order_tv_circle_desc);
            timeView = (TextView) view.findViewById(R.id.item_my_order_tv_time);
            moneyView = (TextView) view.findViewById(R.id.item_my_order_money);
            payResultView = (TextView) view.findViewById(R.id.item_my_order_pay_result);
            dividerView = view.findViewById(R.id.divider);
        }
    }

    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list object is not kept; its elements are added with addAll. An empty result
     * after a refresh selects STATE_EMPTY, otherwise STATE_CONTENT.
     */
    public void setItems(List<OrderInfo.OrderItem> newOrders, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        items.addAll(newOrders);
        // The state follows the whole accumulated list. A load-more that returns nothing after
        // earlier pages therefore keeps STATE_CONTENT.
        setViewState(items.isEmpty() ? STATE_EMPTY : STATE_CONTENT);
        notifyDataSetChanged();
    }

    /**
     * Maps known resource types to labels. Both QUESTION and AUDIT fall under 问答, and any other
     * value, null included, is shown as 直播.
     */
    private String resourceTypeLabel(OrderInfo.OrderItem item) {
        return TextUtils.equals(item.resourceType, "LIVE") ? "直播"
                : (TextUtils.equals(item.resourceType, "COURSE") ? "课程"
                : (TextUtils.equals(item.resourceType, "GROUP") ? "圈子"
                : (TextUtils.equals(item.resourceType, "QUESTION") ? "问答-提问"
                : (TextUtils.equals(item.resourceType, "AUDIT") ? "问答-旁听" : "直播"))));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows at or past the item count are left unbound.
        if (position < items.size()) {
            OrderInfo.OrderItem item = items.get(position);
            MyOrderViewHolder viewHolder = (MyOrderViewHolder) holder;
            viewHolder.coverView.setImageURI(item.coverUrl);
            viewHolder.titleView.setText(item.name);
            viewHolder.typeView.setText(resourceTypeLabel(item));
            viewHolder.circleDescView.setText(item.remark);
            // A null payTime falls back to the current time; either value is divided by 1000
            // before formatting.
            viewHolder.timeView.setText(DateUtils.format("yyyy-MM-dd HH:mm", (item.payTime != null ? item.payTime : System.currentTimeMillis()) / 1000));
            viewHolder.moneyView.setText("￥" + item.amount+"元");
            String payResult = "";
            // PAID and UNPAID set their text and REFUND is checked afterwards; any other status
            // leaves the text empty.
            if ("PAID".equals(item.status)) {
                payResult = "支付成功";
            } else if ("UNPAID".equals(item.status)) {
                payResult = "未支付";
            }
            if ("REFUND".equals(item.status)) {
                payResult = "已退款";
            }
            viewHolder.payResultView.setText(payResult);
            // The divider is hidden on the row whose position equals getItemCount() - 1 and shown
            // on every other row.
            viewHolder.dividerView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected CharSequence getEmptyText() {
        return context.getString(R.string.my_order_empty_desc);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's root layout params from the XML are not applied.
        return new MyOrderViewHolder(View.inflate(parent.getContext(), R.layout.item_my_order, null));
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    protected void onBindEmptyViewHolder(BaseViewHolder holder) {
        super.onBindEmptyViewHolder(holder);
        // Uses the application context from Utils, not the stored one, to place the empty-state
        // image on the empty text.
        ViewUtils.setDrawable(Utils.getContext(), holder.emptyTextView, 0, R.mipmap.image_ddwk, 0, 0);
    }
}
