/*
 * Sets the recycler view, keyboard container and body layout fields of a CommentDetailActivity
 * from a finder, and sets them to null again on unbind. The constructor must run before unbind,
 * and unbind only once.
 */
package com.cyvoto.live.ui.circle.comment_detail;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class CommentDetailActivityUnbinder<T extends CommentDetailActivity> implements Unbinder {
  protected T target;

  public CommentDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLyKeyBoard = finder.findRequiredViewAsType(source, R.id.keyboard_ly, "field 'mLyKeyBoard'", LinearLayout.class);
    target.bodyLayout = finder.findRequiredViewAsType(source, R.id.comment_detail_ly_content, "field 'bodyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mLyKeyBoard = null;
    target.bodyLayout = null;

    this.target = null;
  }
}
