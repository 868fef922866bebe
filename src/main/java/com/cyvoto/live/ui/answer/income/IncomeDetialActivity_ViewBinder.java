/*
 * Implements ButterKnife's ViewBinder for IncomeDetialActivity: bind passes the target, finder and
 * source to a new IncomeDetialActivityBinder and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.answer.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomeDetialActivity_ViewBinder implements ViewBinder<IncomeDetialActivity> {
  @Override
  public Unbinder bind(Finder finder, IncomeDetialActivity target, Object source) {
    return new IncomeDetialActivityBinder<>(target, finder, source);
  }
}
