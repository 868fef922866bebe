/*
 * Creates the holder binder for an income detail row; the lookups happen in that binder's
 * constructor, and the returned Unbinder clears them.
 */
package com.cyvoto.live.ui.answer.income.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomeDetialAdapter$IncomeDetialHolder_ViewBinder
    implements ViewBinder<IncomeDetialAdapter.IncomeDetialHolder>
{
  @Override
  public Unbinder bind(Finder finder,
      IncomeDetialAdapter.IncomeDetialHolder target, Object source)
  {
    return new IncomeDetialHolderBinder<IncomeDetialAdapter.IncomeDetialHolder>(target,
        finder, source);
  }
}
