/*
 * Binds the income fragment's seven text views by resource id and gives three of them a click
 * handler that forwards to the fragment's onViewClicked. The views carrying handlers are kept in
 * private fields so unbind can remove the listeners as well as clear the fragment's fields.
 * Construction does all lookups at once, and unbind may run only once.
 */
package com.cyvoto.live.ui.answer.income;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class IncomeFragmentBinder<T extends IncomeFragment> implements Unbinder
{
  protected T target;

  /**
   * Held only so unbind can detach the listener set on each clickable view.
   */
  private View incomeClickView;
  private View recordClickView;
  private View withdrawClickView;

  public IncomeFragmentBinder(final T target, Finder finder, Object source)
  {
    this.target = target;

    target.mTvTotalmoney = finder.findRequiredViewAsType(source,
        R.id.my_income_tv_totalmoney, "field 'mTvTotalmoney'",
        TextView.class);
    // Clickable views are first found as plain views and then cast for the field, so the same
    // reference can also receive the listener.
    View view;
    view = finder
        .findRequiredView(source, R.id.my_income_tv_income,
            "field 'mTvIncome' and method 'onViewClicked'");
    target.mTvIncome = finder.castView(view, R.id.my_income_tv_income,
        "field 'mTvIncome'", TextView.class);
    incomeClickView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // All three handlers call the same method with the tapped view, so onViewClicked must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.mTvWithdrawEd = finder.findRequiredViewAsType(source,
        R.id.my_income_tv_withdraw_ed, "field 'mTvWithdrawEd'",
        TextView.class);
    view = finder
        .findRequiredView(source, R.id.my_income_tv_record,
            "field 'mTvRecord' and method 'onViewClicked'");
    target.mTvRecord = finder.castView(view, R.id.my_income_tv_record,
        "field 'mTvRecord'", TextView.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.myTvWithdrawmon = finder.findRequiredViewAsType(source,
        R.id.my_income_tv_withdrawmon, "field 'myTvWithdrawmon'",
        TextView.class);
    view = finder
        .findRequiredView(source, R.id.my_income_tv_towithdraw,
            "field 'myTvTowithdraw' and method 'onViewClicked'");
    target.myTvTowithdraw = finder.castView(view,
        R.id.my_income_tv_towithdraw, "field 'myTvTowithdraw'",
        TextView.class);
    withdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.mTvPrompt = finder.findRequiredViewAsType(source,
        R.id.income_tv_prompt, "field 'mTvPrompt'", TextView.class);
  }

  @Override
  public void unbind()
  {
    // Checked before anything is cleared, so a repeated unbind throws without touching the
    // fragment's views.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.mTvTotalmoney = null;
    target.mTvIncome = null;
    target.mTvWithdrawEd = null;
    target.mTvRecord = null;
    target.myTvWithdrawmon = null;
    target.myTvTowithdraw = null;
    target.mTvPrompt = null;

    // Removing the listeners drops the views' references to these handlers, which hold the
    // fragment.
    incomeClickView.setOnClickListener(null);
    incomeClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    withdrawClickView.setOnClickListener(null);
    withdrawClickView = null;

    this.target = null;
  }
}
