/*
 * Looks up the six views of a video list item by resource id, stores them in the holder's fields,
 * and clears them again in unbind. The constructor must run on an inflated item view that has all
 * six ids. After that, unbind must be called at most once.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Finder;

/**
 * The held target links the lookups done in the constructor to the clearing done in unbind; it is
 * null once unbind has run.
 */
public class CircleVideoViewHolderUnbinder<T extends CircleVideoViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails if an id is missing or the view has the wrong type, so the holder
   * never keeps a partly filled set of views.
   */
  public CircleVideoViewHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.type_video_tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.type_video_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.type_video_tv_content, "field 'mTvContent'", TextView.class);
    target.mImgConver = finder.findRequiredViewAsType(source, R.id.type_video_img_conver, "field 'mImgConver'", SimpleDraweeView.class);
    target.mTvTop = finder.findRequiredViewAsType(source, R.id.type_video_tv_top, "field 'mTvTop'", TextView.class);
    target.mImgChoice = finder.findRequiredViewAsType(source, R.id.type_video_img_choice, "field 'mImgChoice'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends up here, because the first call set the target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mImgConver = null;
    target.mTvTop = null;
    target.mImgChoice = null;

    // Clearing the target last means the check above only passes once.
    this.target = null;
  }
}
