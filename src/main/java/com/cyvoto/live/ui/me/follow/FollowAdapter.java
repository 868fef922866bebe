/*
 * Renders a UserInfo list, can highlight a keyword in names, and reports clicks through one
 * listener. Its status argument tells a row tap from a button tap. The list is the caller's own
 * instance, so the caller changes items and then notifies the adapter. setType should be called
 * before rows are bound, because it does not refresh anything.
 */
package com.cyvoto.live.ui.me.follow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.model.user.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 医生列表（我的关注、搜索结果）：点条目回调 status 0，点关注按钮回调 status 1。type 为 TYPE_SEARCH 时不显示关注按钮。
 */
public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.Holder> {
    /**
     * Any other type, including the default 0, shows the follow button.
     */
    public static final int TYPE_SEARCH = 5;

    private Context context;
    private List<UserInfo> items;
    /**
     * Empty or null means no highlight; setKeyword rebinds every row.
     */
    private String keyword;
    private int type;
    private OnUserClickListener<UserInfo> listener;

    public FollowAdapter(Context context, List<UserInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        // Does not notify, so rows already on screen keep the old button visibility until they are
        // rebound.
        this.type = type;
    }

    public void setOnUserClickListener(OnUserClickListener<UserInfo> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final UserInfo user = items.get(position);
        holder.bind(type, user);
        // Runs after bind, so the highlighted text replaces the plain name bind set. A null name
        // keeps bind's text.
        if (!TextUtils.isEmpty(keyword) && user.getName() != null) {
            holder.mTvName.setText(ViewUtils.highlight(user.getName(), keyword));
        }
        // Listeners are set again on every bind and capture this row's user. The position is read
        // at click time through getAdapterPosition, so it stays correct after inserts or removals
        // above the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(holder.getAdapterPosition(), user, 0);
                }
            }
        });
        holder.mBtnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(holder.getAdapterPosition(), user, 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public SimpleDraweeView mSdAvatar;
        public TextView mTvName;
        public TextView mTvPro;
        public TextView mTvDesc;
        public TextView mTvFollow;
        public TextView mBtnFollow;
        public View mLine;

        public Holder(View view) {
            super(view);
            mSdAvatar = (SimpleDraweeView) view.findViewById(R.id.itemfollow_sd);
            mTvName = (TextView) view.findViewById(R.id.itemfollow_tv_name);
            mTvPro = (TextView) view.findViewById(R.id.itemfollow_tv_pro);
            mTvDesc = (TextView) view.findViewById(R.id.itemfollow_tv_desc);
            mTvFollow = (TextView) view.findViewById(R.id.itemfollow_tv_follow);
            mBtnFollow = (TextView) view.findViewById(R.id.itemfollow_btn_follow);
            mLine = view.findViewById(R.id.itemfollow_line);
        }

        public void bind(int type, UserInfo user) {
            ImageLoader.load(user.getAvatar(), mSdAvatar);
            mTvName.setText(user.getName());
            // Example: title "A" with org "B" shows "A B", and an empty or null org shows just
            // "A".
            mTvPro.setText(TextUtils.isEmpty(user.getOrgName()) ? user.getTitle() : user.getTitle() + " " + user.getOrgName());
            mTvDesc.setText(user.getIntroduction());
            mTvFollow.setText(user.getFollowCount() + "人关注");
            mBtnFollow.setVisibility(type == TYPE_SEARCH ? View.GONE : View.VISIBLE);
            // Text and selected state both come from isFollow, so a caller that flips the flag
            // only needs to rebind the row.
            updateFollowState(user.isFollow());
        }

        public void updateFollowState(boolean follow) {
            mBtnFollow.setText(follow ? "已关注" : "关注");
            mBtnFollow.setSelected(follow);
        }
    }

    public interface OnUserClickListener<T> {
        void onUserClick(int position, T item, int status);
    }
}
