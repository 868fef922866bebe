/*
 * Implements ButterKnife's ViewBinder for IncomeFragment: bind passes the target, finder and
 * source to a new IncomeFragmentBinder and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.answer.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomeFragment_ViewBinder implements ViewBinder<IncomeFragment> {
  @Override
  public Unbinder bind(Finder finder, IncomeFragment target, Object source) {
    return new IncomeFragmentBinder<>(target, finder, source);
  }
}
