/*
 * Holds the views of one comment row and fills them from a CommentInfo. The flags hideReplies and
 * showNumber must be set before bindComment, which reads them to decide whether the reply list,
 * divider and like/reply counts appear. bindComment first hides the optional parts, then shows
 * text, a three-column image grid and one audio note only when the comment's content carries them.
 * Because of this reset, a recycled holder does not keep the previous comment's replies, images or
 * audio.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.model.comment.CommentInfos;
import com.cyvoto.live.model.other.PhotoInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.adapter.PhotoAdapter;
import com.cyvoto.live.widget.CommentListView;
import com.cyvoto.live.widget.note.NotesView;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题评论和回复
 */
public class TopicDetailViewHolder extends RecyclerView.ViewHolder {

    private PhotoAdapter imageAdapter;
    @BindView(R.id.detail_item_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.detail_item_tv_name)
    TextView mTvName;
    @BindView(R.id.detail_item_notesView)
    NotesView mNotesView;
    @BindView(R.id.detail_item_tv_time)
    TextView mTvTime;
    @BindView(R.id.detail_item_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.comment_listView)
    CommentListView mCommentListView;
    @BindView(R.id.topic_detail_line)
    View mViewLine;
    @BindView(R.id.detail_item_ly_number)
    public View mLyNumber;
    @BindView(R.id.detail_item_tv_zan)
    public TextView mTvZan;
    @BindView(R.id.detail_item_tv_reply)
    TextView mTvReply;
    @BindView(R.id.detail_item_tv_more)
    public TextView mTvMore;
    @BindView(R.id.detail_item_tv_content)
    TextView mTvContent;

    private Context context;
    /**
     * Holds the same view passed to super.
     */
    private View itemView;
    /**
     * Default false, so replies and the divider are shown unless a caller turns them off.
     */
    private boolean hideReplies = false;
    /**
     * Default true, so the like and reply counts are shown unless turned off.
     */
    private boolean showNumber = true;

    public TopicDetailViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public void setHideReplies(boolean hideReplies) {
        this.hideReplies = hideReplies;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    public void bindComment(CommentInfo comment) {
        if (comment != null) {
            UserInfo userInfo = comment.getUser();
            // Name and avatar are left unchanged when the comment has no user.
            if (userInfo != null) {
                mTvName.setText(userInfo.getName());
                ImageLoader.load(userInfo.getAvatar(), mImgAvatar);
            }
            mTvTime.setText(TimeUtils.millis2String(comment.getCreateTime(), "yyyy/MM/dd HH:mm"));

            mCommentListView.setVisibility(View.GONE);
            // With replies hidden, the divider is INVISIBLE and still takes space; otherwise it is
            // visible, and the reply list appears only when it has at least one entry.
            mViewLine.setVisibility(View.INVISIBLE);
            if (!hideReplies) {
                mViewLine.setVisibility(View.VISIBLE);
                if (comment.getReplyList() != null && comment.getReplyList().size() > 0) {
                    // Turns off clicks in the reply list, so the row's own click handling applies.
                    mCommentListView.setClick(false);
                    mCommentListView.setDatas(comment.getReplyList());
                    mCommentListView.setVisibility(View.VISIBLE);
                }
            }
            mRecyclerview.setVisibility(View.GONE);
            mNotesView.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);

            // GONE removes the counts area entirely when showNumber is false.
            mLyNumber.setVisibility(showNumber ? View.VISIBLE : View.GONE);
            // Praise state 0 with 3 likes gives "点赞:3人"; any other state gives "已点赞:3人".
            mTvZan.setText((comment.getPraiseState() == 0 ? "" : "已") + "点赞:" + comment.getPraiseCount() + "人");
            mTvReply.setText("回复:" + comment.getReplyCount() + "条");

            final CommentInfos content = comment.getContent();
            // With null content, the text, image grid and audio note all stay hidden from the
            // reset above.
            if (content != null) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(content.getTxt());
                if (content.getImage() != null && content.getImage().size() > 0) {
                    mRecyclerview.setVisibility(View.VISIBLE);
                    // A new three-column GridLayoutManager and PhotoAdapter are created on each
                    // bind for comments with images.
                    mRecyclerview.setLayoutManager(new GridLayoutManager(Utils.getContext(), 3));
                    imageAdapter = new PhotoAdapter(content.getImage());
                    imageAdapter.setShowAll(true);
                    mRecyclerview.setAdapter(imageAdapter);
                    // A click collects every image URL in order and opens the viewer at the
                    // clicked index; tapping the second of three photos opens it at position 1.
                    imageAdapter.setOnItemClickListener(new ItemClickListener<PhotoInfo>() {
                        @Override
                        public void onItemClick(View view, PhotoInfo data, int position) {
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < content.getImage().size(); i++) {
                                strings.add(content.getImage().get(i).getUrl());
                            }
                            ViewPagerActivity.start(context, strings, position);
                        }
                    });
                }
                // The audio note is shown only for a non-empty URL. Its type is set to TYPE_VOICE
                // on the content object itself before it is wrapped in a one-element list.
                if (content.getAudio() != null && !TextUtils.isEmpty(content.getAudio().getUrl())) {
                    mNotesView.setVisibility(View.VISIBLE);
                    mNotesView.setShowMode(true);
                    content.getAudio().setType(EditItemInfo.TYPE_VOICE);
                    List<EditItemInfo> infos = new ArrayList<>();
                    infos.add(content.getAudio());
                    mNotesView.setInfos(infos);
                }
            }
        }

    }
}
