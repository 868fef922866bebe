/*
 * ButterKnife entry point for poster list rows; bind wraps the holder, finder and source in a new
 * PosterViewHolderBinding.
 */
package com.cyvoto.live.ui.course.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PosterView$PosterAdapter$PosterViewHolder_ViewBinder implements ViewBinder<PosterView.PosterAdapter.PosterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PosterView.PosterAdapter.PosterViewHolder target,
      Object source) {
    return new PosterViewHolderBinding<>(target, finder, source);
  }
}
