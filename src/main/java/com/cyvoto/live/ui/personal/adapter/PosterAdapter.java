/*
 * Shows a list of LivePosterInfo in a RecyclerView as one title row per entry, and passes row
 * clicks to an optional ItemClickListener with the entry and its position. The constructor keeps
 * the list it is given, not a copy, and every count and bind reads that list, so changes to it
 * show once the adapter is notified.
 */
package com.cyvoto.live.ui.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.poster.LivePosterInfo;

import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter{

    private List<LivePosterInfo> posters;
    private ItemClickListener<LivePosterInfo> listener;

    /**
     * The click handler reads this field at click time, so it can be set or replaced at any time,
     * and rows that are already bound use the newest listener.
     */
    public void setListener(ItemClickListener<LivePosterInfo> listener) {
        this.listener = listener;
    }

    public PosterAdapter(List<LivePosterInfo> posters) {
        this.posters = posters;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PosterViewHolder viewHolder = (PosterViewHolder) holder;
        // A null entry still gets a row and a click handler, and its title is cleared so a
        // recycled view does not keep the text it last showed.
        final LivePosterInfo poster = posters.get(position);
        if (poster != null) {
            viewHolder.titleView.setText(poster.getTitle());
        } else {
            viewHolder.titleView.setText("");
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (listener != null) {
                    listener.onItemClick(v, poster, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    private class PosterViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public PosterViewHolder(View itemView) {
            super(itemView);
            // The live_item layout must contain a TextView with id live_item_name; otherwise
            // findViewById returns null and setting the title throws during binding.
            titleView = (TextView) itemView.findViewById(R.id.live_item_name);
        }
    }
}
