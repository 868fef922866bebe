/*
 * Feeds a RecyclerView an optional header row followed by topic rows, or by a single placeholder
 * row when the topic list is empty. getItemCount and getItemViewType shift positions by one when a
 * header view is set; createItemViewHolder picks a layout per view type, and onBindViewHolder
 * fills the holder from the topic at the shifted index and attaches click handlers. The
 * placeholder TextView is created in createItemViewHolder and styled later in onBindViewHolder
 * through the emptyView field, so the two calls share that state. Both listeners are read at click
 * time, so they can be set after binding.
 */
package com.cyvoto.live.ui.circle.index;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.circle.TopicInfo.CircleType;
import com.cyvoto.live.ui.circle.index.item_viewholder.CircleAskViewHolder;
import com.cyvoto.live.ui.circle.index.item_viewholder.CircleLiveViewHolder;
import com.cyvoto.live.ui.circle.index.item_viewholder.CircleQuestionViewHolder;
import com.cyvoto.live.ui.circle.index.item_viewholder.CircleVideoViewHolder;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

public class CircleTopicAdapter extends RecyclerView.Adapter {

    /**
     * Action code passed to OnManagerClickListener when a live row's manager button is tapped.
     */
    public static final int ACTION_MANAGE = 1;

    /**
     * -2 cannot collide with enum ordinals or with the -1 placeholder type, so the header type
     * stays distinct.
     */
    private int HEADER_TYPE = -2;
    private List<TopicInfo> topics;
    private ItemClickListener<TopicInfo> itemClickListener;

    private TextView emptyView;
    private int emptyType = 2;

    private View headerView;

    private OnManagerClickListener managerClickListener;

    interface OnManagerClickListener {
        void onManagerAction(int action, TopicInfo topic);
    }

    public void setItemClickListener(ItemClickListener<TopicInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * headerView may be null for a list without a header; topics must not be null, since
     * getItemCount and onBindViewHolder call size() on it without a check.
     */
    public CircleTopicAdapter( View headerView, List<TopicInfo> topics) {
        this.headerView=headerView;
        this.topics = topics;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if(viewType == HEADER_TYPE){
            return new RecyclerView.ViewHolder(headerView) {};
        }
        return createItemViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (headerView != null && position == 0) {
            return;
        }

        // With an empty list, every non-header position is the placeholder, and this styling
        // relies on createItemViewHolder having already created emptyView.
        if (topics.size() == 0) {
            emptyView.setText("亲，快去发贴，\n和小伙伴互动起来！");
            emptyView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            ViewUtils.setDrawable(Utils.getContext(), emptyView, 0, R.mipmap.image_qxzywk, 0, 0);
            emptyView.setCompoundDrawablePadding(ScreenUtils2.dp2px(Utils.getContext(), 20.0F));

            return;
        }

        if (headerView != null) {
            // Turns the adapter position into a list index: with a header, adapter position 3
            // reads topics.get(2).
            position--;
        }

        final TopicInfo topic = topics.get(position);
        final int topicIndex = position;
        // Type strings are compared with CircleType names; if the holder is not the matching class
        // the data bind is skipped, but the row click is still attached.
        if (CircleType.TOPIC.name().equals(topic.getType())) {
            if (holder instanceof CircleAskViewHolder) {
                ((CircleAskViewHolder) holder).bindAskTopic(topic);
            }
        } else if (CircleType.QUESTION.name().equals(topic.getType())) {
            if (holder instanceof CircleQuestionViewHolder) {
                ((CircleQuestionViewHolder) holder).bindQuestionTopic(topic);
            }
        } else if (CircleType.PLAYBACK.name().equals(topic.getType())) {
            if (holder instanceof CircleVideoViewHolder) {
                ((CircleVideoViewHolder)holder).bindVideoTopic(topic);
            }
        } else if (CircleType.LIVE.name().equals(topic.getType())) {
            if (holder instanceof CircleLiveViewHolder) {
                CircleLiveViewHolder liveHolder = (CircleLiveViewHolder)holder;
                liveHolder.bindLiveTopic(topic);
                // The listener is replaced on every bind, so a recycled holder reports the topic
                // it currently shows.
                liveHolder.mTvManager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (managerClickListener != null) {
                            managerClickListener.onManagerAction(ACTION_MANAGE, topic);
                        }

                    }
                });
            }
        }
        // topicIndex indexes topics with the header excluded, so it is one less than the adapter
        // position when a header exists.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, topic, topicIndex);
                }

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return HEADER_TYPE;
        } else if (topics!=null && topics.size() > 0) {
            TopicInfo topic = topics.get(headerView != null ? position - 1 : position);
            return TopicInfo.typeToInt(topic.getType());
        } else {
            // -1 marks the placeholder row; createItemViewHolder decides by the empty list, not by
            // this value.
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Header plus an empty list gives 1 + 0 + 1 = 2 rows (header and placeholder); header plus
        // three topics gives 0 + 3 + 1 = 4.
        int count = topics.size() == 0 ? 1 : 0;
        return headerView != null ? count + topics.size() + 1 : count + topics.size();
    }


    private RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // The placeholder spans the full width and wraps its height.
        if (topics.size() == 0) {
            emptyView = new TextView(parent.getContext());
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(emptyView) {};
        } else {
            // viewType is matched against CircleType ordinals, so rows get the intended layout
            // only when typeToInt yields those ordinals; any value matching none of TOPIC, LIVE or
            // QUESTION, PLAYBACK included, gets the video layout.
            if (CircleType.TOPIC.ordinal() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .circle_item_type_ask, parent, false);
                return new CircleAskViewHolder(view);
            } else if (CircleType.LIVE.ordinal() == viewType){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .circle_item_type_live, parent, false);
                return new CircleLiveViewHolder(view);
            }else if (CircleType.QUESTION.ordinal() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .circle_item_type_question, parent, false);
                return new CircleQuestionViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .circle_item_type_video, parent, false);
                return new CircleVideoViewHolder(view);
            }
        }

    }

    public void setManagerClickListener(OnManagerClickListener managerClickListener) {
        this.managerClickListener = managerClickListener;
    }


}
