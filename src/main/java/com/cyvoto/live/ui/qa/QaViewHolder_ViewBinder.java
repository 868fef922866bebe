/*
 * Provides the ButterKnife ViewBinder for QaViewHolder; bind returns a new
 * HolderButterKnifeUnbinder built from the target, finder and source.
 */
package com.cyvoto.live.ui.qa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QaViewHolder_ViewBinder implements ViewBinder<QaViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final QaViewHolder target,
      Object source) {
    return new HolderButterKnifeUnbinder<>(target, finder, source);
  }
}
