/*
 * Binds LivePosterAdapter's PosterViewHolder by delegating to LivePosterViewHolderBinder with the
 * holder, finder and source, and returns that as the Unbinder.
 */
package com.cyvoto.live.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivePosterAdapter$PosterViewHolder_ViewBinder implements ViewBinder<LivePosterAdapter.PosterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final LivePosterAdapter.PosterViewHolder target,
      Object source) {
    return new LivePosterViewHolderBinder<>(target, finder, source);
  }
}
