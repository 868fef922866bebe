/*
 * ButterKnife entry point for ProfitDetialHolder: bind creates a ProfitDetialHolderUnbinder, which
 * fills the holder's four view fields in its constructor, and returns it so they can be cleared
 * later.
 */
package com.cyvoto.live.ui.me.income.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfitDetialAdapter$ProfitDetialHolder_ViewBinder implements ViewBinder<ProfitDetialAdapter.ProfitDetialHolder> {
  public ProfitDetialAdapter$ProfitDetialHolder_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, ProfitDetialAdapter.ProfitDetialHolder target, Object source) {
    return new ProfitDetialHolderUnbinder<>(target, finder, source);
  }
}
