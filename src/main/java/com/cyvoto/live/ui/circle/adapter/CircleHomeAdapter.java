/*
 * Lists topics in a RecyclerView built on BaseRecyclerAdapter2, inflating one circle_home_item row
 * per topic in the list given to the constructor. Each bind highlights the keyword in the title
 * and shows the reply count. It also shows a play icon for playback topics, loads the first
 * summary image as a cover when one exists, and shows the group name unless tags are disabled. No
 * empty text or header view is supplied; those hooks all return null.
 */
package com.cyvoto.live.ui.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.other.PhotoInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleHomeAdapter extends BaseRecyclerAdapter2 {

    /**
     * Stored as given, not copied, so getDataCount reflects later changes the caller makes to this
     * list. It must be non-null, because getDataCount calls size on it.
     */
    private List<TopicInfo> topics;
    private ItemClickListener<TopicInfo> itemClickListener;
    private String keyword;
    /**
     * Defaults to true; when false, the group name label is hidden on each bind.
     */
    private boolean tagEnabled = true;

    public void setTagEnabled(boolean tagEnabled) {
        this.tagEnabled = tagEnabled;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItemClickListener(ItemClickListener<TopicInfo> l) {
        this.itemClickListener = l;
    }

    public CircleHomeAdapter(List<TopicInfo> data) {
        this.topics = data;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders of any other type are left untouched by this method.
        if (viewHolder instanceof CircleHomeViewHolder) {
            final TopicInfo topic = topics.get(position);
            ((CircleHomeViewHolder) viewHolder).tvContent.setText(ViewUtils.highlight(topic.getTitle(), keyword));
            ((CircleHomeViewHolder) viewHolder).tvReply.setText(topic.getCommentCount() + " 回复");
            // Compares the enum constant's name with the topic's type string, so the type must
            // match that name exactly, case included.
            if (TopicInfo.CircleType.PLAYBACK.name().equals(topic.getType())) {
                ((CircleHomeViewHolder) viewHolder).imgPlay.setVisibility(View.VISIBLE);
            } else {
                ((CircleHomeViewHolder) viewHolder).imgPlay.setVisibility(View.GONE);
            }
            // A null or empty image list hides the whole cover layout; otherwise only the first
            // image is used, cast to PhotoInfo.
            if (topic.getImageSummary() != null && topic.getImageSummary().size() > 0) {
                ImageLoader.load(((PhotoInfo) topic.getImageSummary().get(0)).getUrl(),
                        ((CircleHomeViewHolder) viewHolder).imgCover);
                ((CircleHomeViewHolder) viewHolder).mLyCover.setVisibility(View.VISIBLE);
            } else {
                ((CircleHomeViewHolder) viewHolder).mLyCover.setVisibility(View.GONE);
            }
            ((CircleHomeViewHolder) viewHolder).tvName.setText(topic.getGroupName());
            ((CircleHomeViewHolder) viewHolder).tvName.setVisibility(tagEnabled ? View.VISIBLE : View.GONE);
            ((CircleHomeViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind. Taps are ignored while no listener
                    // is set; otherwise the topic and position captured at this bind are reported.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, topic, position);
                    }
                }
            });
        }
    }

    @Override
    protected CharSequence getEmptyText() {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_home_item,
                parent, false);
        return new CircleHomeViewHolder(view);
    }

    @Override
    public int getDataCount() {
        return topics.size();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    public class CircleHomeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circle_home_item_tv_content)
        TextView tvContent;

        @BindView(R.id.circle_home_item_tv_name)
        TextView tvName;

        @BindView(R.id.circle_home_item_tv_reply)
        TextView tvReply;

        @BindView(R.id.circle_home_item_img_cover)
        SimpleDraweeView imgCover;

        @BindView(R.id.circle_home_item_ly_cover)
        RelativeLayout mLyCover;

        @BindView(R.id.circle_home_item_img_play)
        ImageView imgPlay;

        public CircleHomeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
