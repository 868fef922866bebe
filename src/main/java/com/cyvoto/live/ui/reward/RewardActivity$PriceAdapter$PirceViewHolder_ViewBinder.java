/*
 * Lets ButterKnife bind a PirceViewHolder by handing the holder, finder and source to a new
 * PirceViewHolderUnbinder, which does the lookup and the later clearing.
 */
package com.cyvoto.live.ui.reward;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardActivity$PriceAdapter$PirceViewHolder_ViewBinder implements ViewBinder<RewardActivity.PriceAdapter.PirceViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      RewardActivity.PriceAdapter.PirceViewHolder target, Object source) {
    return new PirceViewHolderUnbinder<>(target, finder, source);
  }
}
