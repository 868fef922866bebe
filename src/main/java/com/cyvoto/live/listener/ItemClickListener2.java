package com.cyvoto.live.listener;

import android.support.v7.widget.RecyclerView;

/**
 * A click on a row (or on a part of it: id names the view, 0 for the row itself).
 */
public interface ItemClickListener2<VH, T> {
    void onItemClick(RecyclerView recyclerView, VH holder, T data, int position, long id);
}
