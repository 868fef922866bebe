/*
 * Binds PosterHeaderViewHolder's view fields to views found by id in the source, and wires a click
 * listener on the circle label to onEnterTouch. unbind clears all six fields, detaches that
 * listener and drops the target. Calling unbind twice throws.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PosterHeaderViewHolderUnbinder<T extends PosterHeaderViewHolder>
    implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener set on the circle label.
   */
  private View circleView;

  public PosterHeaderViewHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImgCovar = finder.findRequiredViewAsType(source, R.id.header_poster_img_covar, "field 'mImgCovar'", SimpleDraweeView.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.header_poster_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.header_poster_tv_name, "field 'mTvName'", TextView.class);
    View view;
    // Looked up once, then used both as the typed mTvCircle field and as the click target.
    view = finder.findRequiredView(source, R.id.header_poster_tv_circle, "field 'mTvCircle' and method 'onEnterTouch'");
    target.mTvCircle = finder.castView(view, R.id.header_poster_tv_circle, "field 'mTvCircle'", TextView.class);
    circleView = view;
    // The debouncing listener filters repeated clicks before calling onEnterTouch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterTouch();
      }
    });
    target.mTvCircleDes = finder.findRequiredViewAsType(source, R.id.header_poster_tv_circle_des, "field 'mTvCircleDes'", TextView.class);
    target.mRcyclerView = finder.findRequiredViewAsType(source, R.id.live_poster_recyclerview, "field 'mRcyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgCovar = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvCircle = null;
    target.mTvCircleDes = null;
    target.mRcyclerView = null;

    // Removing the listener stops the label from holding a reference back to the holder.
    circleView.setOnClickListener(null);
    circleView = null;

    this.target = null;
  }
}
