/*
 * Implements ButterKnife's ViewBinder for DepositListFragment: bind passes the target, finder and
 * source to a new DepositListBinder and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.answer.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DepositListFragment_ViewBinder implements ViewBinder<DepositListFragment> {
  @Override
  public Unbinder bind(Finder finder, DepositListFragment target, Object source) {
    return new DepositListBinder<>(target, finder, source);
  }
}
