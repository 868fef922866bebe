/*
 * Shows photo thumbnails in a RecyclerView, capped at three items unless the caller enables
 * showAll. The list passed to the constructor is kept by reference and read on each bind.
 * setPhotos refills that list in place and refreshes the view. Clicks on an item go to the
 * optional listener along with the photo and its bound position.
 */
package com.cyvoto.live.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.other.PhotoInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    private boolean showAll = false;
    private List<PhotoInfo> photos;
    private ItemClickListener<PhotoInfo> itemClickListener;

    public void setOnItemClickListener(ItemClickListener<PhotoInfo> listener) {
        itemClickListener = listener;
    }

    public PhotoAdapter(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    /**
     * Only the flag changes here; the visible count updates after the next notifyDataSetChanged,
     * for example through setPhotos.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * This clears and refills the list passed to the constructor, so that list must be mutable.
     * Passing that same list object keeps its contents and only refreshes the view.
     */
    public void setPhotos(List<PhotoInfo> photos) {
        if (this.photos != photos) {
            this.photos.clear();
            this.photos.addAll(photos);
        }
        notifyDataSetChanged();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            final PhotoInfo photo = photos.get(position);
            // A resize query asking for a 300 by 300 variant is appended to the stored URL, so
            // thumbnails load a smaller image than the original.
            String url = photo.getUrl() + "?x-oss-process=image/resize,w_300,h_300";
            ImageLoader.load(url, photoHolder.coverImage);
            // The photo and position are captured at bind time, while itemClickListener is checked
            // at click time, so a listener set after binding still receives clicks.
            photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, photo, position);
                    }

                }
            });
        }
    }

    // Only the first three photos are shown unless showAll is set
    @Override public int getItemCount() {
        // With five photos and showAll false this returns 3; with two photos it returns 2 either
        // way.
        return showAll || photos.size() <= 3 ? photos.size() : 3;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView coverImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.photo_item_img_conver);
        }
    }
}
