/*
 * Adapts a RecyclerView to show one supplied header view at position 0, followed by rows inflated
 * from an item layout. The header takes one slot ahead of the entries in items, so only position 0
 * gets the header type. Without a header the adapter reports no rows. Binding does nothing, so
 * rows show the layout exactly as inflated.
 */
package com.cyvoto.live.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.live.R;

import java.util.ArrayList;
import java.util.List;

public class MainHeaderAdapter extends RecyclerView.Adapter{

    private View headerView;
    public final int viewTypeHeader = 1;
    public final int viewTypeItem = 2;
    private List items;

    public MainHeaderAdapter(View headerView) {
        super();
        items = new ArrayList();
        this.headerView = headerView;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return viewTypeHeader;
        }

        return viewTypeItem;
    }


    @Override
    public int getItemCount() {
        // With a header the count is items plus one, so 3 items gives 4 rows. Without a header it
        // is 0, whatever items holds.
        return headerView != null ? items.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Checking headerView again means a null header never gets wrapped in a holder, even when
        // the header type is requested.
        if (headerView != null && viewType == viewTypeHeader) {
            holder = new RecyclerView.ViewHolder(headerView){

            };
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.test, parent, false);
            holder = new RecyclerView.ViewHolder(itemView) {
            };
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

}
