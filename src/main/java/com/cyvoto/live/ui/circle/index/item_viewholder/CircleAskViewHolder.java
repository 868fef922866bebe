/*
 * Shows one ask-type topic in a RecyclerView row: author, time, praise and reply counts, title,
 * top and essence markers, and its images. The constructor binds the annotated views, whose ids
 * match those AskViewHolderUnbinder looks up. bindAskTopic then fills them from a TopicInfo each
 * time the row is bound. Images appear either as one cover picture or as a three-column grid whose
 * items open the topic's detail screen.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.other.PhotoInfo;
import com.cyvoto.live.ui.adapter.PhotoAdapter;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleAskViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are package-private so AskViewHolderUnbinder in the same package can assign and clear
     * them.
     */
    @BindView(R.id.type_ask_tv_name)
    TextView mTvName;
    @BindView(R.id.type_ask_tv_time)
    TextView mTvTime;
    @BindView(R.id.type_ask_img_icon)
    ImageView mImgIcon;
    @BindView(R.id.type_ask_tv_content)
    TextView mTvContent;
    @BindView(R.id.type_ask_img_conver)
    SimpleDraweeView mImgConver;
    @BindView(R.id.type_ask_tv_reply)
    TextView mTvReply;
    @BindView(R.id.type_ask_tv_zan)
    TextView mTvZan;
    @BindView(R.id.type_ask_tv_top)
    TextView mTvTop;
    @BindView(R.id.type_ask_ly_top)
    LinearLayout mLyTop;
    @BindView(R.id.type_ask_img_choice)
    ImageView mImgChoice;
    @BindView(R.id.type_ask_recyclerview)
    RecyclerView mRecyclerView;

    public CircleAskViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * Does nothing for a null topic, so the row keeps whatever it last showed. A non-null topic
     * must have a non-null user and a non-null image list.
     */
    public void bindAskTopic(final TopicInfo topic) {
        if (topic != null) {
            mTvName.setText(topic.getUser().getName());
            mTvTime.setText(TimeUtils.millis2String(topic.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // Counts are placed between a label and a unit, so 5 praises gives 点赞:5人 and 3
            // comments gives 回复:3条.
            mTvZan.setText("点赞:" + topic.getPraiseCount() + "人");
            mTvReply.setText("回复:" + topic.getCommentCount() + "条");
            mTvContent.setText(topic.getTitle());
            // The top marker uses INVISIBLE, which keeps its space in the layout, while the
            // essence icon below uses GONE and frees its space.
            if (topic.getTop() == 1) {
                mTvTop.setVisibility(View.VISIBLE);
            } else {
                mTvTop.setVisibility(View.INVISIBLE);
            }
            if (topic.getEssence() == 1) {
                mImgChoice.setVisibility(View.VISIBLE);
            } else {
                mImgChoice.setVisibility(View.GONE);
            }
            // Both image views are hidden first so a recycled row never keeps the previous topic's
            // pictures; only the branch below shows one of them again.
            mImgConver.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

            if (topic.getImageSummary().size() != 0) {
                // Exactly one image shows as the cover. Two or more fill the grid, so four images
                // give two rows of three columns.
                if (topic.getImageSummary().size() == 1) {
                    mImgConver.setVisibility(View.VISIBLE);
                    ImageLoader.load(topic.getImageSummary().get(0).getUrl(), mImgConver);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // A new layout manager and adapter are created on every bind, replacing those
                    // set for the row's previous topic.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(Utils.getContext(), 3));
                    PhotoAdapter adapter = new PhotoAdapter(topic.getImageSummary());
                    mRecyclerView.setAdapter(adapter);
                    // topic is final so the listener can capture it. Every photo in the grid opens
                    // the same topic id, whatever position is tapped.
                    adapter.setOnItemClickListener(new ItemClickListener<PhotoInfo>() {
                        @Override
                        public void onItemClick(View view, PhotoInfo photoInfo, int position) {
                            // 点击跳转到详情
                            TopicDetailActivity.start(Utils.getContext(), topic.getId());
                        }
                    });
                }
            }

        }
    }

}
