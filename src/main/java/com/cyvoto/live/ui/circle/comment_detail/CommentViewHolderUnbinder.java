/*
 * Sets the five @BindView fields of a CommentAdapter.CommentViewHolder from a finder and clears
 * them again in unbind. The constructor does all the lookups at once, so a row layout missing any
 * of these ids fails at bind time rather than later. unbind may run only once.
 */
package com.cyvoto.live.ui.circle.comment_detail;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.CommentListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class CommentViewHolderUnbinder<T extends CommentAdapter.CommentViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is absent or the view is not of the given class. The
   * quoted string names the field in that error.
   */
  public CommentViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.comment_item_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.comment_item_tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.comment_item_tv_time, "field 'mTvTime'", TextView.class);
    target.mCommentListview = finder.findRequiredViewAsType(source, R.id.comment_item_commentListview, "field 'mCommentListview'", CommentListView.class);
    target.mLyContent = finder.findRequiredViewAsType(source, R.id.comment_item_ly_content, "field 'mLyContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mCommentListview = null;
    target.mLyContent = null;

    this.target = null;
  }
}
