/*
 * Shows a question topic in a RecyclerView row: author, creation time, praise and reply counts,
 * title, and top and essence markers. The constructor binds the annotated views, matching the ids
 * QuestionViewHolderUnbinder looks up. bindQuestionTopic fills them from a TopicInfo, and unlike
 * the ask row it shows no images.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.live.R;
import com.cyvoto.live.model.circle.TopicInfo;
import com.blankj.utilcode.utils.TimeUtils;

public class CircleQuestionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so QuestionViewHolderUnbinder can set and clear them.
     */
    @BindView(R.id.type_question_tv_name)
    TextView mTvName;
    @BindView(R.id.type_question_tv_time)
    TextView mTvTime;
    @BindView(R.id.type_question_img_icon)
    ImageView mImgIcon;
    @BindView(R.id.type_question_tv_content)
    TextView mTvContent;
    @BindView(R.id.type_question_tv_reply)
    TextView mTvReply;
    @BindView(R.id.type_question_tv_zan)
    TextView mTvZan;
    @BindView(R.id.type_question_tv_top)
    TextView mTvTop;
    @BindView(R.id.type_question_ly_top)
    LinearLayout mLyTop;
    @BindView(R.id.type_question_img_choice)
    ImageView mImgChoice;

    public CircleQuestionViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    // 数据绑定
    public void bindQuestionTopic(TopicInfo bean) {
        // A null bean leaves the row as it was. A non-null bean needs a non-null user.
        if (bean != null) {
            mTvName.setText(bean.getUser().getName());
            mTvTime.setText(TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // With 7 praises and 2 comments, the labels read 点赞:7人 and 回复:2条.
            mTvZan.setText("点赞:" + bean.getPraiseCount() + "人");
            mTvReply.setText("回复:" + bean.getCommentCount() + "条");
            mTvContent.setText(bean.getTitle());
            // INVISIBLE keeps the top marker's space, whereas GONE for the essence icon removes it
            // from the layout.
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
        }
    }


}
