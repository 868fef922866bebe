/*
 * Supplies ButterKnife with the Unbinder for one FansHolder row by constructing a
 * FansHolderUnbinder from the finder, the holder and its source.
 */
package com.cyvoto.live.ui.me.income.doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansActivity$FansAdapter$FansHolder_ViewBinder implements ViewBinder<FansActivity.FansAdapter.FansHolder> {
  @Override
  public Unbinder bind(Finder finder, FansActivity.FansAdapter.FansHolder target, Object source) {
    return new FansHolderUnbinder<>(target, finder, source);
  }
}
