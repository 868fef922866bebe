/*
 * Inflates and fills the header shown above a topic's comments. The constructor inflates
 * topic_detail_head against the given parent without attaching it and binds the fields. The owner
 * places getRootView() in its list and calls bind whenever the topic changes. bind keeps the last
 * TopicInfo so the more-menu click can open the topic menu for it, and hideReplyAndLine hides the
 * reply area and divider.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.widget.note.NotesView;
import com.cyvoto.live.widget.popup.MenuPopupWindow;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 主题
 */
public class TopicDetailHeadView {

    @BindView(R.id.topic_detail_ly_reply)
    RelativeLayout mLyReply;
    @BindView(R.id.topic_detail_view_line)
    View mViewLine;
    @BindView(R.id.detail_head_img_avatar)
    public SimpleDraweeView mImgAvatar;
    @BindView(R.id.detail_head_tv_name)
    TextView mTvName;
    @BindView(R.id.detail_head_tv_keshi)
    TextView mTvKeshi;
    @BindView(R.id.detail_head_ly_user)
    LinearLayout mLyUser;
    @BindView(R.id.detail_head_tv_more)
    TextView mTvMore;
    @BindView(R.id.detail_head_notesView)
    NotesView mNotesView;
    @BindView(R.id.detail_head_tv_time)
    TextView mTvTime;
    @BindView(R.id.detail_head_tv_reply)
    TextView mTvReply;
    @BindView(R.id.detail_head_tv_zan)
    TextView mTvZan;
    @BindView(R.id.detail_head_tv_title)
    TextView mTvTitle;
    private View rootView;
    private Context context;
    private TopicInfo topicInfo;

    public TopicDetailHeadView(Context context, ViewGroup parent) {
        this.context = context;
        // Inflates with the parent's context and attachToRoot false, so layout params come from
        // the parent while adding the view is left to the list adapter.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_detail_head, parent, false);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * A null topic is ignored and the header keeps its previous values.
     */
    public void bind(TopicInfo topicInfo) {
        if (topicInfo != null) {
            this.topicInfo = topicInfo;
            UserInfo userInfo = topicInfo.getUser();
            // Name, description and avatar are left unchanged when the topic has no user.
            if (userInfo != null) {
                mTvName.setText(userInfo.getName());
                mTvKeshi.setText(userInfo.getDescript());
                ImageLoader.load(userInfo.getAvatar(), mImgAvatar);
            }
            // Hidden first and shown only for non-empty content, so rebinding a topic without
            // content clears earlier notes.
            mNotesView.setVisibility(View.GONE);
            if (topicInfo.getContent() != null && topicInfo.getContent().size() > 0) {
                mNotesView.setVisibility(View.VISIBLE);
                mNotesView.setShowMode(true);
                mNotesView.setInfos(topicInfo.getContent());
            }
            mTvTime.setText(TimeUtils.millis2String(topicInfo.getCreateTime(), "yyyy/MM/dd HH:mm"));
            mTvReply.setText("回复:" + topicInfo.getCommentCount() + "条");
            // Praise state 0 with 8 likes gives "点赞:8人"; any other state gives "已点赞:8人".
            mTvZan.setText((topicInfo.getPraiseState() == 0 ? "" : "已") + "点赞:" + topicInfo.getPraiseCount() + "人");
            mTvTitle.setText(topicInfo.getTitle());
        }
    }

    @OnClick({2131296720, 2131296724})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_head_tv_more:
                // The menu is built from the topic stored by the last bind call, and only for a
                // logged-in user.
                if (LoginActivity.checkLogin(context)) {
                    MenuPopupWindow menu = new MenuPopupWindow(context);
                    menu.showTopicMenu(topicInfo);
                    menu.showNearAnchor(view);
                }
                break;
        }
    }

    public void hideReplyAndLine() {
        mLyReply.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
        // INVISIBLE keeps the more button's space in the layout, unlike the GONE views above.
        mTvMore.setVisibility(View.INVISIBLE);
    }
}
