/*
 * Wires a poster list row: the constructor finds six views by id in the row and stores them on the
 * holder, and unbind clears them so the holder no longer references those views.
 */
package com.cyvoto.live.ui.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LivePosterViewHolderBinder<T extends LivePosterAdapter.PosterViewHolder> implements Unbinder {
  protected T target;

  public LivePosterViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when its id is missing from the row or the view has another type, so the
    // row layout must contain all six.
    target.mImgConver = finder.findRequiredViewAsType(source, R.id.live_poster_item_img_conver, "field 'mImgConver'", SimpleDraweeView.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.live_poster_item_tv_state, "field 'mTvState'", ImageView.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.live_poster_item_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.live_poster_item_tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.live_poster_item_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.live_poster_item_tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently; target is reset last and serves as
    // the marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgConver = null;
    target.mTvState = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvCount = null;

    this.target = null;
  }
}
