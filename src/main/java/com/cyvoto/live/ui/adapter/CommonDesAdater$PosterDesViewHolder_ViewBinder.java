/*
 * ButterKnife binder for CommonDesAdater.PosterDesViewHolder: bind passes the target, finder and
 * source to a new PosterDesUnbinder and returns it as the Unbinder that later clears the holder's
 * view fields.
 */
package com.cyvoto.live.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonDesAdater$PosterDesViewHolder_ViewBinder implements ViewBinder<CommonDesAdater.PosterDesViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommonDesAdater.PosterDesViewHolder target, Object source) {
    return new PosterDesUnbinder<>(target, finder, source);
  }
}
