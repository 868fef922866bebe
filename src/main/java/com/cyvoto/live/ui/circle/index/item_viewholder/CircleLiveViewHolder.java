/*
 * Shows a live-session topic in a RecyclerView row: title, speaker, time span, cover, a role badge
 * and a status label. The constructor binds the annotated views, whose ids match those
 * LiveViewHolderUnbinder assigns. bindLiveTopic copies data from the topic's LivePosterInfo into
 * them.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleLiveViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.type_live_img_conver)
    SimpleDraweeView mImgConver;
    @BindView(R.id.type_live_tv_content)
    TextView mTvContent;
    @BindView(R.id.type_live_tv_time)
    TextView mTvTime;
    @BindView(R.id.type_live_tv_name)
    TextView mTvName;
    @BindView(R.id.type_live_tv_state)
    TextView mTvState;
    @BindView(R.id.type_live_tv_manager)
    public
    TextView mTvManager;

    public CircleLiveViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }


    // 数据绑定
    public void bindLiveTopic(TopicInfo bean) {
        // A null bean leaves the row unchanged. A non-null bean must carry non-null live info.
        if (bean != null) {
            LivePosterInfo info = bean.getLive();
            mTvContent.setText(info.getTitle());
            mTvName.setText(info.getSpeaker());
            // The start is shown with date and time and the end with hour and minute only, joined
            // by " - ".
            mTvTime.setText(
                TimeUtils.millis2String(info.getStartTime(), "yyyy/MM/dd HH:mm") + " - " + TimeUtils
                    .millis2String(info.getEndTime(), "HH:mm"));
            ImageLoader.load(info.getCoverUrl(), mImgConver);

            CircleItemInfo group = info.getGroup();
            // Calling equals on the constants means a null member type matches neither role and
            // hides the badge. The badge shows only for a leader or a distinguished member of the
            // group.
            if (group != null && (AppConstants.ROLE_LEADER.equals(group.getMemberType())
                || AppConstants.ROLE_DISTINGUISHED.equals(group.getMemberType()))) {
                // 经理人
                mTvManager.setVisibility(View.VISIBLE);
            } else {
                mTvManager.setVisibility(View.GONE);
            }

            // Only three statuses set a label. Any other status leaves the text from the row's
            // previous bind in place.
            if (AppConstants.STATUS_STOP.equals(info.getStatus())) {
                mTvState.setText("已结束");
            } else if (AppConstants.STATUS_PREPARE.equals(info.getStatus())) {
                mTvState.setText("未开始");
            } else if (AppConstants.STATUS_DOING.equals(info.getStatus())) {
                mTvState.setText("直播中");
            }
        }

    }


}
