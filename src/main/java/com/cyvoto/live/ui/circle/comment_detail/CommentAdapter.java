/*
 * Shows a comment's replies in a RecyclerView below a fixed header view, built on
 * BaseRecyclerAdapter2. The reply list is held by reference, so the owner changes it and then
 * calls notifyDataSetChanged, and getDataCount reports its size. Each reply row gets the author, a
 * formatted time, its nested CommentListView and a background chosen by its place in the list.
 * Taps on the row or inside the nested list go to the optional CommentActionListener with the
 * reply and its index.
 */
package com.cyvoto.live.ui.circle.comment_detail;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.CommentActionListener;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.widget.CommentListView;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter2 {
    /**
     * This is the caller's list itself, not a copy, so its indices match the positions passed to
     * the listener.
     */
    private List<CommentInfo> comments;
    private View headerView;
    private CommentActionListener<CommentInfo> clickListener;

    public void setClickListener(CommentActionListener<CommentInfo> clickListener) {
        this.clickListener = clickListener;
    }

    public CommentAdapter(View headerView, List<CommentInfo> comments) {
        this.comments = comments;
        this.headerView = headerView;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only CommentViewHolder rows are filled in here, and any other holder passes through
        // untouched.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // The base adapter passes the index into comments (the header row is not counted); 0 is
            // the first reply.
            final CommentInfo info = comments.get(position);
            UserInfo user = info.getUser();
            // A reply with no user clears the name and avatar, so a recycled row does not keep the
            // previous author's.
            if (user != null) {
                commentViewHolder.mTvName.setText(user.getName());
                ImageLoader.load(user.getAvatar(), commentViewHolder.mImgAvatar);
            } else {
                commentViewHolder.mTvName.setText("");
                commentViewHolder.mImgAvatar.setImageURI((Uri) null);
            }
            // getCreateTime is formatted as epoch milliseconds in the year/month/day hour:minute
            // pattern.
            commentViewHolder.mTvTime.setText(TimeUtils.millis2String(info.getCreateTime(), "yyyy/MM/dd HH:mm"));
            commentViewHolder.mCommentListview.setCommentUserHide(true);
            commentViewHolder.mCommentListview.setData(info);
            // Background by place in the list: one reply gets image_qzhtbj. Two replies get
            // image_qzhtbjs at index 0 and image_qzhtbjx at index 1. Three or more get
            // image_qzhtbjs first, image_qzhtbjx last and image_qzhtbjz between, so size 4 gives
            // s, z, z, x.
            if (this.comments.size() == 1 && position == 0) {
                commentViewHolder.mLyContent.setBackgroundResource(R.drawable.image_qzhtbj);
            } else if (this.comments.size() == 2) {
                if (position == 0) {
                    commentViewHolder.mLyContent.setBackgroundResource(R.drawable.image_qzhtbjs);

                } else {
                    commentViewHolder.mLyContent.setBackgroundResource(R.drawable.image_qzhtbjx);
                }

            } else if (this.comments.size() >= 3) {
                if (position == 0) {
                    commentViewHolder.mLyContent.setBackgroundResource(R.drawable.image_qzhtbjs);

                } else if (this.comments.size() - 1 == position) {
                    commentViewHolder.mLyContent.setBackgroundResource(R.drawable.image_qzhtbjx);
                } else {
                    commentViewHolder.mLyContent.setBackgroundResource(R.drawable.image_qzhtbjz);
                }
            }
            // Copied into a final local so both anonymous listeners can capture the reply's index.
            final int index = position;
            commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(view, info, index);
                    }
                }
            });
            // A tap inside the nested list is reported as a tap on the whole reply, with a null
            // view and the outer index, and the inner position is dropped.
            commentViewHolder.mCommentListview.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (clickListener != null) {
                        clickListener.onItemClick(null, info, index);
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
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.comment_detail_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public int getDataCount() {
        return comments.size();
    }

    @Override
    public View getHeaderView() {
        return this.headerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Wraps the single header View instance, and an Android view can have only one parent at a
        // time.
        return new RecyclerView.ViewHolder(this.headerView) {
        };
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_item_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(R.id.comment_item_tv_name)
        TextView mTvName;
        @BindView(R.id.comment_item_tv_time)
        TextView mTvTime;
        @BindView(R.id.comment_item_commentListview)
        CommentListView mCommentListview;
        @BindView(R.id.comment_item_ly_content)
        RelativeLayout mLyContent;

        public CommentViewHolder(View view) {
            super(view);
            // bind fills the @BindView fields through CommentAdapter$CommentViewHolder_ViewBinder,
            // which creates a CommentViewHolderUnbinder.
            ButterKnife.bind(this, view);
        }
    }
}
