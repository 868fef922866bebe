package com.cyvoto.live.listener;

import android.view.View;

/**
 * Reports an item click with its view, data and position.
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
