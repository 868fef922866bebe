/*
 * Lets ButterKnife bind a ProfitDetailFragment: bind only constructs a
 * ProfitDetailFragmentUnbinder, which does the view lookups, and returns it so the caller can undo
 * the binding later.
 */
package com.cyvoto.live.ui.me.income.doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfitDetailFragment_ViewBinder implements ViewBinder<com.cyvoto.live.ui.me.income.doctor.ProfitDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, com.cyvoto.live.ui.me.income.doctor.ProfitDetailFragment target,
                                         Object source) {
    return new com.cyvoto.live.ui.me.income.doctor.ProfitDetailFragmentUnbinder<>(target, finder, source);
  }
}
