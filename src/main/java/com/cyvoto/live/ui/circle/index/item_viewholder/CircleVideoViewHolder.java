/*
 * Shows a video topic in a RecyclerView row: author, creation time, title, top and essence
 * markers, and a cover taken from the first summary image. The constructor binds the annotated
 * views, and bindVideoTopic fills them from a TopicInfo each time the row is bound.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.model.circle.TopicInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleVideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.type_video_tv_name)
    TextView mTvName;
    @BindView(R.id.type_video_tv_time)
    TextView mTvTime;
    @BindView(R.id.type_video_tv_content)
    TextView mTvContent;
    @BindView(R.id.type_video_img_conver)
    SimpleDraweeView mImgConver;
    @BindView(R.id.type_video_tv_top)
    TextView mTvTop;
    @BindView(R.id.type_video_img_choice)
    ImageView mImgChoice;

    public CircleVideoViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * A null bean leaves the row unchanged. A non-null bean needs a non-null user.
     */
    public void bindVideoTopic(TopicInfo bean) {
        if (bean != null) {
            mTvName.setText(bean.getUser().getName());
            mTvTime.setText(TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            mTvContent.setText(bean.getTitle());
            // The top marker hides with INVISIBLE and keeps its space; the essence icon uses GONE
            // and collapses.
            if (bean.getTop() == 1) {
                mTvTop.setVisibility(View.VISIBLE);
            } else {
                mTvTop.setVisibility(View.INVISIBLE);
            }

            if (bean.getEssence() == 1) {
                mImgChoice.setVisibility(View.VISIBLE);
            } else {
                mImgChoice.setVisibility(View.GONE);
            }

            // A null or empty image list hides the cover. With three images, only the first is
            // loaded.
            if (bean.getImageSummary() != null && bean.getImageSummary().size() > 0) {
                mImgConver.setVisibility(View.VISIBLE);
                ImageLoader.load(bean.getImageSummary().get(0).getUrl(), mImgConver);
            } else {
                // INVISIBLE rather than GONE keeps the cover's space in the layout when there is
                // no image.
                mImgConver.setVisibility(View.INVISIBLE);
            }

        }
    }


}
