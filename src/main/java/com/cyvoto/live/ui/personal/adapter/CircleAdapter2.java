/*
 * Gives a RecyclerView exactly ten rows, each inflated from the personal circle item layout.
 * Binding does nothing, so every row shows the layout as inflated.
 */
package com.cyvoto.live.ui.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.live.R;

public class CircleAdapter2 extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.presonal_circle_item, parent, false);
        return new CircleViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant and is not tied to any data, so ten rows always appear.
        return 10;
    }

    class CircleViewHolder extends RecyclerView.ViewHolder {

        public CircleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
