/*
 * ButterKnife entry point for ProfitQAHolder: bind builds a ProfitQAHolderUnbinder, which fills
 * the holder's six view fields at once, and returns it for unbinding.
 */
package com.cyvoto.live.ui.me.income.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfitDetailQaAdapter$ProfitQAHolder_ViewBinder implements ViewBinder<ProfitDetailQaAdapter.ProfitQAHolder> {
  public ProfitDetailQaAdapter$ProfitQAHolder_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, ProfitDetailQaAdapter.ProfitQAHolder target, Object source) {
    return new ProfitQAHolderUnbinder<>(target, finder, source);
  }
}
