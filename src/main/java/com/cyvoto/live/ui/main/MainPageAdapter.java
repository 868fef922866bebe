/*
 * Shows an optional header row above the items: position 0 becomes the header when a header view
 * was given, and every other position uses the test item layout.
 */
package com.cyvoto.live.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.live.R;

import java.util.ArrayList;
import java.util.List;

public class MainPageAdapter extends RecyclerView.Adapter {
    public final int TYPE_HEADER = 1;
    public final int TYPE_ITEM = 2;
    private List items = new ArrayList<>();

    private View headerView;

    public MainPageAdapter(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The header holder wraps the single headerView instance passed to the constructor.
        if (headerView != null && viewType == TYPE_HEADER) {
            viewHolder = new RecyclerView.ViewHolder(headerView) {
            };
        } else {
            View itemView
                    = LayoutInflater.from(parent.getContext()).inflate(R.layout.test, parent, false);
            viewHolder = new RecyclerView.ViewHolder(itemView) {
            };
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header, so 3 items give 4 rows; with no header view the
        // count is 0.
        return headerView != null ? items.size()+1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 maps to TYPE_HEADER; with 3 items, positions 1 to 3 return TYPE_ITEM.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }
}
