/*
 * Feeds the guest grid on the circle join page. Each UserInfo in the list becomes one row showing
 * avatar, name and title. The list is kept as given and must be non-null, since getItemCount reads
 * its size. Each row's views are bound by ButterKnife when its holder is built.
 */
package com.cyvoto.live.ui.circle.join;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.model.user.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleUserAdapter extends RecyclerView.Adapter{
    private List<UserInfo> users;

    public CircleUserAdapter(List<UserInfo> users) {
        this.users = users;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing the parent still
     * lets the layout's parameters apply.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.presonal_circle_item, parent, false);
        CircleUserViewHolder holder = new CircleUserViewHolder(itemView);
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries clear the row, so it does not show whatever its holder showed before.
        UserInfo schedule = users.get(position);
        // The cast holds because onCreateViewHolder only ever creates CircleUserViewHolder.
        CircleUserViewHolder scheduleView = (CircleUserViewHolder) holder;
        if (schedule == null) {
            scheduleView.mImgAvatar.setImageURI((Uri) null);
            scheduleView.mTvName.setText("");
            scheduleView.mTvTitle.setText("");
            return;
        }
        ImageLoader.load(schedule.getAvatar(), scheduleView.mImgAvatar);
        scheduleView.mTvName.setText(schedule.getName());
        scheduleView.mTvTitle.setText(schedule.getTitle());
    }

    @Override public int getItemCount() {
        return users.size();
    }

    /**
     * Non-static inner class; its three fields are filled through CircleUserViewHolderUnbinder
     * when the constructor calls ButterKnife.bind.
     */
    class CircleUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.circle_item_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(R.id.circle_item_tv_name)
        TextView mTvName;
        @BindView(R.id.circle_item_tv_title)
        TextView mTvTitle;

        public CircleUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
