/*
 * Binds a poster header holder's views to its fields and sends clicks on the circle label to
 * onEnterTouch, then undoes both in unbind. The constructor looks up each required view from
 * source through the Finder and keeps the circle view so that unbind can detach its listener
 * later. unbind may run only once, because it clears target and a second call throws.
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

public class PosterHeaderUnbinder<T extends PosterHeaderViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener after the holder's own field has been
   * nulled.
   */
  private View circleView;

  public PosterHeaderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImgCovar = finder.findRequiredViewAsType(source, R.id.header_poster_img_covar, "field 'mImgCovar'", SimpleDraweeView.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.header_poster_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.header_poster_tv_name, "field 'mTvName'", TextView.class);
    // Looked up as a plain View first because the same view serves both the field cast and the
    // click listener, so the description names both the field and the method.
    view = finder.findRequiredView(source, R.id.header_poster_tv_circle, "field 'mTvCircle' and method 'onEnterTouch'");
    target.mTvCircle = finder.castView(view, R.id.header_poster_tv_circle, "field 'mTvCircle'", TextView.class);
    circleView = view;
    // Debounced listener that forwards clicks to the holder through the captured final target, so
    // it keeps firing until unbind removes it.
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
    // A second unbind reaches this point with target already null and fails instead of touching
    // state that has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgCovar = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvCircle = null;
    target.mTvCircleDes = null;
    target.mRcyclerView = null;

    circleView.setOnClickListener(null);
    circleView = null;

    this.target = null;
  }
}
