/*
 * RecyclerView adapter that shows EditItemInfos as rows, each with a title and a NotesView in show
 * mode. All rows are inflated from one layout with a single view type. The adapter keeps the
 * caller's list by reference and does not copy it.
 */
package com.cyvoto.live.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.live.R;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.widget.note.NotesView;

import java.util.List;

public class CommonDesAdater extends RecyclerView.Adapter {
    /**
     * Must not be null, since getItemCount reads its size.
     */
    List<EditItemInfos> items;

    public CommonDesAdater(List<EditItemInfos> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_detail_des_item, parent, false);
        return new PosterDesViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditItemInfos editItemInfos = items.get(position);
        PosterDesViewHolder viewHolder = (PosterDesViewHolder) holder;
        // A null entry skips binding, so a recycled holder keeps the title and notes of the item
        // it showed before.
        if (editItemInfos != null) {
            // The title is made visible first and hidden only when it is empty, so a holder reused
            // from an empty-title row shows its title again.
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(editItemInfos.getTitle())) {
                viewHolder.tvTitle.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(editItemInfos.getTitle());

            viewHolder.notesViewCourse.setShowMode(true);
            viewHolder.notesViewCourse.setInfos(editItemInfos.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PosterDesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.poster_detail_item_tv_title)
        TextView tvTitle;
        @BindView(R.id.poster_detail_item_notesView_course)
        NotesView notesViewCourse;

        public PosterDesViewHolder(View inflate) {
            super(inflate);
            // Fills tvTitle and notesViewCourse through PosterDesUnbinder, which requires both ids
            // to be present in the layout.
            ButterKnife.bind(this, inflate);
        }
    }
}
