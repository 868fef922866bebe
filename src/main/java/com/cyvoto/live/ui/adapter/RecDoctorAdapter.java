/*
 * RecyclerView adapter that shows UserInfo entries as rows with an avatar, a name and the Desdept
 * text, all from one layout. The caller's list is kept by reference. Each bound row forwards taps,
 * with its view, user and position, to an optional ItemClickListener.
 */
package com.cyvoto.live.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.user.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecDoctorAdapter extends RecyclerView.Adapter {
    /**
     * Not copied, so changes made by the caller show after a notify call; a null list fails in
     * getItemCount.
     */
    private List<UserInfo> doctors;
    private ItemClickListener<UserInfo> clickListener;

    /**
     * Read when a row is tapped, so a listener set after rows are bound still receives clicks.
     */
    public void setClickListener(ItemClickListener<UserInfo> listener) {
        clickListener = listener;
    }

    public RecDoctorAdapter(List<UserInfo> items) {
        this.doctors = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rec_doctor, parent, false);
        RecDoctorViewHolder viewHolder = new RecDoctorViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final UserInfo doctor = doctors.get(position);
        // A null entry is skipped, so a recycled holder keeps the avatar, text and click listener
        // of its earlier row.
        if (doctor != null) {
            RecDoctorViewHolder viewHolder = (RecDoctorViewHolder) holder;
            ImageLoader.load(doctor.getAvatar(), viewHolder.mImgAvatar);
            viewHolder.mTvName.setText(doctor.getName());
            viewHolder.mTvdes.setText(doctor.getDesdept());
            // A new listener is created on each bind, capturing the user and the position at bind
            // time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, doctor, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    public class RecDoctorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.circle_item_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(R.id.item_me_invite_name)
        TextView mTvName;
        @BindView(R.id.item_me_invite_status)
        TextView mTvdes;

        public RecDoctorViewHolder(View itemView) {
            super(itemView);
            // Assigns mImgAvatar, mTvName and mTvdes from their @BindView ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
