/*
 * Stores twelve views of a comment row, found in source by id, in the fields of a
 * TopicDetailViewHolder, and nulls them again in unbind. No click listeners are set here, so
 * unbind has nothing to detach. If a view is missing or has another type, its lookup fails at
 * construction and the quoted field name appears in the error.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.CommentListView;
import com.cyvoto.live.widget.note.NotesView;
import com.facebook.drawee.view.SimpleDraweeView;

public class TopicDetailItemViewBinder<T extends TopicDetailViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the flag that unbind has already
   * run.
   */
  protected T target;

  public TopicDetailItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.detail_item_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.detail_item_tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.detail_item_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMore = finder.findRequiredViewAsType(source, R.id.detail_item_tv_more, "field 'mTvMore'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.detail_item_tv_content, "field 'mTvContent'", TextView.class);
    target.mNotesView = finder.findRequiredViewAsType(source, R.id.detail_item_notesView, "field 'mNotesView'", NotesView.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.detail_item_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvReply = finder.findRequiredViewAsType(source, R.id.detail_item_tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvZan = finder.findRequiredViewAsType(source, R.id.detail_item_tv_zan, "field 'mTvZan'", TextView.class);
    // mLyNumber and mViewLine use findRequiredView without a type, so they are kept as plain View.
    target.mLyNumber = finder.findRequiredView(source, R.id.detail_item_ly_number, "field 'mLyNumber'");
    target.mCommentListView = finder.findRequiredViewAsType(source, R.id.comment_listView, "field 'mCommentListView'", CommentListView.class);
    target.mViewLine = finder.findRequiredView(source, R.id.topic_detail_line, "field 'mViewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMore = null;
    target.mTvContent = null;
    target.mNotesView = null;
    target.mRecyclerview = null;
    target.mTvReply = null;
    target.mTvZan = null;
    target.mLyNumber = null;
    target.mCommentListView = null;
    target.mViewLine = null;

    this.target = null;
  }
}
