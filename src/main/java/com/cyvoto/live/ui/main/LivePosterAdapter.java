/*
 * Shows a list of live-session posters in a RecyclerView by overriding BaseRecyclerAdapter2's
 * item, empty-view and header hooks. Each row shows a cover, the group's avatar and name with the
 * current keyword highlighted, a count from getPurchaseCount with a fixed suffix, and a status
 * image chosen from the poster's status. A tap goes to the optional item click listener with the
 * poster and its position. The adapter stores the caller's list and reports its size. It supplies
 * no header, and the empty view gets a fixed message and an image.
 */
package com.cyvoto.live.ui.main;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LivePosterAdapter extends BaseRecyclerAdapter2 {


    /**
     * Inner holder whose fields are filled by ButterKnife in its constructor. mTvState is an
     * ImageView despite its name.
     */
    class PosterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_poster_item_img_conver)
        SimpleDraweeView mImgConver;
        @BindView(R.id.live_poster_item_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(R.id.live_poster_item_tv_name)
        TextView mTvName;
        @BindView(R.id.live_poster_item_tv_time)
        TextView mTvTime;
        @BindView(R.id.live_poster_item_tv_count)
        TextView mTvCount;
        @BindView(R.id.live_poster_item_tv_state)
        ImageView mTvState;

        public PosterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stored as given, not copied. It must not be null, because getDataCount and binding read it
     * directly.
     */
    private List<LivePosterInfo> posters;

    private ItemClickListener<LivePosterInfo> itemClickListener;

    private String keyword;

    /**
     * When true, only posters in the prepare status hide their status image; other statuses always
     * show it.
     */
    private boolean hideState = false;

    public LivePosterAdapter(List<LivePosterInfo> posters) {
        this.posters = posters;
    }

    /**
     * Read at bind time, so a new keyword affects only rows bound after the change.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItemClickListener(ItemClickListener<LivePosterInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHideState(boolean hideState) {
        this.hideState = hideState;
    }

    /**
     * The position indexes posters directly, and the same position is captured for the click
     * callback.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PosterViewHolder) {
            PosterViewHolder viewHolder = (PosterViewHolder) holder;

            final LivePosterInfo poster = posters.get(position);
            // Avatar and name are cleared first because holders are recycled; without this, a
            // poster with no group would show the previous row's avatar and name.
            viewHolder.mImgAvatar.setImageURI((Uri) null);
            viewHolder.mTvName.setText(null);
            if (poster != null) {
                viewHolder.mTvCount.setText(poster.getPurchaseCount() + "人预约");
                ImageLoader.load(poster.getCoverUrl(), viewHolder.mImgConver);

                CircleItemInfo group = poster.getGroup();
                if (group != null) {
                    ImageLoader.load(group.getCoverUrl(), viewHolder.mImgAvatar);
                    viewHolder.mTvName.setText(ViewUtils.highlight(group.getName(), keyword));
                }

                //直播状态
                viewHolder.mTvState.setVisibility(View.VISIBLE);
                // Visibility is reset to VISIBLE just above, so a recycled row that was hidden
                // shows again. Only prepare status with hideState true ends up GONE. Any status
                // other than prepare or doing, including null, falls to the last image.
                if (AppConstants.STATUS_PREPARE.equals(poster.getStatus())) {
                    if (hideState) {
                        viewHolder.mTvState.setVisibility(View.GONE);
                    }
                    viewHolder.mTvState.setImageResource(R.mipmap.button_ljyy);
                } else if (AppConstants.STATUS_DOING.equals(poster.getStatus())) {
                    viewHolder.mTvState.setImageResource(R.mipmap.button_zbz);
                } else {
                    viewHolder.mTvState.setImageResource(R.mipmap.button_zbjs);
                }
            }

            // The listener field is read at click time, so setting it after binding still takes
            // effect. The poster passed may be null.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, poster, position);
                    }
                }
            });
        }
    }

    @Override
    protected CharSequence getEmptyText() {
        // Fixed text shown by the empty view when there are no posters.
        return "亲，你还没有预约直播哦~\n可以去直播间逛逛哦~";
    }

    @Override
    protected void onBindEmptyViewHolder(BaseViewHolder emptyHolder) {
        super.onBindEmptyViewHolder(emptyHolder);
        // After the base class sets up the empty view, this adds an image to its text view.
        ViewUtils.setDrawable(Utils.getContext(), emptyHolder.emptyTextView, 0, R.mipmap.image_yyydzbwk, 0, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_poster_item, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Returning null here and from getHeaderView means the list has no header row.
        return null;
    }

    @Override
    public int getDataCount() {
        // Throws if the list passed to the constructor was null.
        return posters.size();
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
