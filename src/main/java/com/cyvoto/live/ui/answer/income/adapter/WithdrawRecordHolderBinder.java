/*
 * Assigns a withdraw record row's title, state and value text views by id and nulls them on
 * unbind; the binder refuses a second unbind.
 */
package com.cyvoto.live.ui.answer.income.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class WithdrawRecordHolderBinder<T extends WithdrawRecordAdapter.WithdrawRecordHolder>
    implements Unbinder
{
  protected T target;

  /**
   * Fails on the first lookup whose id is missing or whose view is not a TextView; the quoted
   * field names only label that error.
   */
  public WithdrawRecordHolderBinder(T target, Finder finder, Object source)
  {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source,
        R.id.item_wd_title, "field 'mTvTitle'",
        TextView.class);
    target.mTvState = finder.findRequiredViewAsType(source,
        R.id.item_wd_state, "field 'mTvState'",
        TextView.class);
    target.mTvValue = finder.findRequiredViewAsType(source,
        R.id.item_wd_value, "field 'mTvValue'",
        TextView.class);
  }

  @Override
  public void unbind()
  {
    // Read once into a local so the cleared check and the clearing use the same reference.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvState = null;
    target.mTvValue = null;

    this.target = null;
  }
}
