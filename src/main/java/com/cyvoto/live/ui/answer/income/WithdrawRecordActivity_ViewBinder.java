/*
 * Implements ButterKnife's ViewBinder for WithdrawRecordActivity: bind passes the target, finder
 * and source to a new WithdrawRecordActivityBinder and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.answer.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawRecordActivity_ViewBinder implements ViewBinder<WithdrawRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawRecordActivity target, Object source) {
    return new WithdrawRecordActivityBinder<>(target, finder, source);
  }
}
