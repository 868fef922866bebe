/*
 * Entry point ButterKnife uses for PosterHeaderViewHolder: constructing the unbinder performs the
 * binding, and the returned object reverses it.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PosterHeaderViewHolder_ViewBinder implements ViewBinder<PosterHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PosterHeaderViewHolder target, Object source) {
    return new PosterHeaderViewHolderUnbinder<>(target, finder, source);
  }
}
