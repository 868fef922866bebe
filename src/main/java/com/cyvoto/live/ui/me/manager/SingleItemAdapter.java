/*
 * Draws a flat list of MoreItemInfo entries, one cell per entry, with its name as the text and its
 * resource as the title's drawable, and reports cell taps to an ItemClickListener. The list is
 * replaced as a whole through setItems, which redraws every cell. MeMoreManagerActivity uses one
 * instance per menu section inside a three-column grid.
 */
package com.cyvoto.live.ui.me.manager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.me_manager.MoreItemInfo;
import com.blankj.utilcode.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SingleItemAdapter extends BaseRecyclerAdapter2 {
    /**
     * setItems replaces this reference with the caller's list instead of copying it, so later
     * changes to that list appear on the next redraw.
     */
    List<MoreItemInfo> items = new ArrayList<>();
    private ItemClickListener<MoreItemInfo> clickListener;

    /**
     * 设置条目点击监听
     *
     * @param listener
     */
    public void setItemClickListener(ItemClickListener<MoreItemInfo> listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SingleItemHolder myHolder = (SingleItemHolder) holder;
        // Reads by position from the current list; the model and position are captured here for
        // the click handler below.
        final MoreItemInfo model = items.get(position);
        myHolder.mTvTitle.setText(model.getName());
        // model.getRes() is passed to ViewUtils.setDrawable for the title view, using the context
        // from Utils rather than from the parent.
        ViewUtils.setDrawable(Utils.getContext(), myHolder.mTvTitle, model.getRes());

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets the click; with none set, taps are ignored.
                if (clickListener != null) {
                    clickListener.onItemClick(v, model, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int typeContent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_more_manager_item, parent, false);
        return new SingleItemHolder(view);
    }

    @Override
    protected CharSequence getEmptyText() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so setItems(null) leaves an empty grid instead of
        // failing here.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<MoreItemInfo> items) {
        this.items = items;
        // The whole list may have changed, so every cell is redrawn.
        notifyDataSetChanged();
    }

    class SingleItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_manager_item_tv_title)
        TextView mTvTitle;

        public SingleItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
