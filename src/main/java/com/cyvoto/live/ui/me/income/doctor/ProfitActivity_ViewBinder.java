/*
 * Entry point ButterKnife uses for ProfitActivity: bind does no lookups itself but returns a new
 * ProfitActivityUnbinder, whose constructor fills the views.
 */
package com.cyvoto.live.ui.me.income.doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfitActivity_ViewBinder implements ViewBinder<com.cyvoto.live.ui.me.income.doctor.ProfitActivity> {
  @Override
  public Unbinder bind(Finder finder, com.cyvoto.live.ui.me.income.doctor.ProfitActivity target,
                                         Object source) {
    return new com.cyvoto.live.ui.me.income.doctor.ProfitActivityUnbinder<>(target, finder, source);
  }
}
