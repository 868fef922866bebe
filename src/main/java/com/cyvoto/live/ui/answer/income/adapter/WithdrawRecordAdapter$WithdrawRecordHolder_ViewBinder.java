/*
 * Builds the binder that fills a withdraw record row's views from the given source at once, and
 * returns it so the bindings can later be released.
 */
package com.cyvoto.live.ui.answer.income.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinder
    implements ViewBinder<WithdrawRecordAdapter.WithdrawRecordHolder>
{
  @Override
  public Unbinder bind(Finder finder,
      WithdrawRecordAdapter.WithdrawRecordHolder target, Object source)
  {
    return new WithdrawRecordHolderBinder<WithdrawRecordAdapter.WithdrawRecordHolder>(target,
        finder, source);
  }
}
