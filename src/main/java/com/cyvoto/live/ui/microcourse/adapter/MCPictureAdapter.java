/*
 * Shows a grid of pictures for a course, each loaded from a local file or a resized remote URL,
 * with a selection badge or an upload mask drawn over it. onBindViewHolder loads the image,
 * installs the click handlers and hands the overlay to bindHolder, which the payload path also
 * reaches when notifyItemChanged passes an item. The selection lives in selectedItems, whose order
 * gives each picture its displayed number; each toggle notifies the adapter and reports the new
 * count to the PictureActionListener. removeSelectedItems deletes the chosen pictures from the
 * list passed in, and setMultiSelect empties the selection.
 */
package com.cyvoto.live.ui.microcourse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageItem;
import com.cyvoto.live.R;
import com.cyvoto.live.util.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：直播课程的图片选择适配器
 */

public class MCPictureAdapter extends RecyclerView.Adapter {

    /**
     * When true, selection has no size cap and selected pictures show a check icon; when false, at
     * most nine can be chosen and each one shows its 1-based order.
     */
    boolean multiSelect;

    Context context;
    List<ImageItem> items;
    /**
     * Kept in click order; bindHolder derives each picture's number from its index here, so the
     * order of this list is what the user sees.
     */
    List<ImageItem> selectedItems = new ArrayList<>();
    PictureActionListener listener;

    /**
     * Maps each item id to the position it had when last bound; it is written only in
     * onBindViewHolder, so it holds only items that have been bound so far.
     */
    public Map<String, Integer> positionsById = new HashMap<>();

    public MCPictureAdapter(Context context, List<ImageItem> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Switching modes drops the current selection and redraws every row, since both the cap and
     * the badge style depend on the mode.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_picture, parent, false);
        return new PictureHolder(view);
    }

    /**
     * RecyclerView's default three-argument bind calls the two-argument one, so the full bind
     * still runs first; a payload, such as the item sent by notifyItemChanged(position, item)
     * below, then reapplies the overlay for that item.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);

        if (payloads == null || payloads.isEmpty()) return;
        bindHolder((PictureHolder) viewHolder, (ImageItem) payloads.get(0));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PictureHolder holder = (PictureHolder) viewHolder;
        final ImageItem item = items.get(position);
        positionsById.put(item.id, position);

        if (!TextUtils.isEmpty(item.getSrcPath())) {
            holder.mSd.setImageURI("file://" + item.getSrcPath());
        } else {
            int value = ScreenUtils2.dp2px(context, 150.0F);
            String url = ImageUrlUtils.getResizeUrl(item.getUrl(), value, value);
            holder.mSd.setImageURI(url);
        }
        bindHolder(holder, item);
        // Removing an item refreshes every row because later numbers shift down, e.g. with A, B, C
        // selected, removing B turns C from 3 into 2; adding appends to the end, so only this row
        // changes. At the nine-picture cap with multiSelect off, a toast is shown and the listener
        // is not called.
        holder.mLySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                    notifyDataSetChanged();
                } else {
                    if (multiSelect || selectedItems.size() < 9) {
                        selectedItems.add(item);
                        notifyItemChanged(position, item);
                    } else {
                        ToastUtils2.show("一次最多发送9张");
                        return;
                    }
                }
                if (listener != null) {
                    listener.onSelectionChanged(selectedItems.size());
                }
            }
        });

        holder.mSd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreviewClick(item);
                }
            }
        });

        holder.mIvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetryClick(item);
                }
            }
        });

    }

    /**
     * All overlays are reset first because holders are reused; posted pictures then get a
     * selection badge and the rest get the upload mask.
     */
    public void bindHolder(PictureHolder holder, ImageItem item) {
        holder.mIvSelect.setVisibility(View.GONE);
        holder.mTvCount.setVisibility(View.GONE);
        holder.mProgressView.setVisibility(View.VISIBLE);
        holder.mIvRetry.setVisibility(View.GONE);


        if (item.isPost()) {
            int index = selectedItems.indexOf(item);
            holder.mIvSelect.setVisibility(View.VISIBLE);
            holder.mProgressView.setVisibility(View.GONE);

            // An unselected picture shows the empty icon; a selected one shows the check icon in
            // multiSelect mode, otherwise the number index + 1.
            if (index < 0) {
                holder.mIvSelect.setImageResource(R.mipmap.icon_xunzhe);

            } else if (multiSelect) {
                holder.mIvSelect.setImageResource(R.mipmap.icon_yixunzhe);

            } else {
                holder.mTvCount.setVisibility(View.VISIBLE);
                holder.mTvCount.setText((index + 1) + "");
            }
        } else {
            // The mask covers the part still to upload: waiting and failed pictures get the full
            // height, uploading ones get height * (100 - progress) / 100, e.g. 200px at 30% gives
            // 140px. Before layout getHeight() is 0, so MATCH_PARENT, which equals -1, is chosen
            // and the check below leaves the mask height as it was.
            int progress = -1;
            if (item.getState() == 0) { // 等待中
                progress = holder.mSd.getHeight() != 0 ? holder.mSd.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (item.getState() == 1 || item.getState() == 2) { // 上传中
                progress = holder.mSd.getHeight() * (100 - item.getProgress()) / 100;
            } else {
                progress = holder.mSd.getHeight() != 0 ? holder.mSd.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
                holder.mIvRetry.setVisibility(View.VISIBLE);// 失败
            }

            if (progress != -1) {
                ViewUtils.setHeight(holder.mProgressView, progress);
            }
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The count badge is rounded only after ButterKnife.bind, because mTvCount is null until the
     * binding has run.
     */
    class PictureHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itempic_sd)
        SimpleDraweeView mSd;

        @BindView(R.id.itempic_progress)
        View mProgressView;

        @BindView(R.id.itempic_iv_select)
        ImageView mIvSelect;

        @BindView(R.id.itempic_tv_count)
        TextView mTvCount;

        @BindView(R.id.itempic_iv_retry)
        ImageView mIvRetry;

        @BindView(R.id.itempic_ly_select)
        View mLySelect;

        public PictureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewUtils.setRoundBackground(mTvCount, "#32D092");
        }
    }

    /**
     * 删除已选择的照片
     */
    public boolean removeSelectedItems() {
        // Returns true only when something was removed; removeAll edits the list given to the
        // constructor, so the caller's list shrinks as well.
        if (items != null && !selectedItems.isEmpty()) {
            items.removeAll(selectedItems);
            selectedItems.clear();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Returns the selection list itself, not a copy, so changes made by the caller show in the
     * badges on the next bind.
     */
    public List<ImageItem> getSelectedItems() {
        return selectedItems;
    }


    /**
     * onSelectionChanged gets the selection size after each accepted toggle; the other two forward
     * taps on the image and on the retry icon.
     */
    public interface PictureActionListener {
        void onSelectionChanged(int selectionCount);

        void onPreviewClick(ImageItem item);

        void onRetryClick(ImageItem item);
    }

    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }
}
