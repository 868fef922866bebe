/*
 * Binds the poster view's cover, list, progress bar and retry text to fields of the target and
 * wires two click actions. The retry text calls onRetry and the save button calls onClickSave. The
 * retained retry and save views let unbind detach both listeners before it clears target.
 */
package com.cyvoto.live.ui.course.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class PosterViewBinding<T extends PosterView> implements Unbinder {
  protected T target;

  private View retryView;

  private View saveView;

  public PosterViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImgCover = finder.findRequiredViewAsType(source, R.id.poster_share_img_cover, "field 'mImgCover'", ImageView.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.poster_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvPosterShare = finder.findRequiredViewAsType(source, R.id.share_tv_poster_share, "field 'mTvPosterShare'", TextView.class);
    target.mPb = finder.findRequiredViewAsType(source, R.id.poster_share_pb_loading, "field 'mPb'", ProgressBar.class);
    // The retry view has a field and a listener, but its handler receives no View argument.
    view = finder.findRequiredView(source, R.id.poster_share_tv_retry, "field 'mTvRetry' and method 'onRetry'");
    target.mTvRetry = finder.castView(view, R.id.poster_share_tv_retry, "field 'mTvRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetry();
      }
    });
    // The save button has no field on the target, so saveView is its only reference.
    view = finder.findRequiredView(source, R.id.btn_poster_share_save, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSave(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mImgCover = null;
    target.mRecyclerview = null;
    target.mTvPosterShare = null;
    target.mPb = null;
    target.mTvRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
