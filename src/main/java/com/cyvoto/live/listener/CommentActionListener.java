package com.cyvoto.live.listener;

import android.view.View;

/**
 * Adds a long-click callback taking the same arguments as onItemClick.
 */
public interface CommentActionListener<T> extends ItemClickListener<T> {
    void onItemLongClick(View view, T data, int position);
}
