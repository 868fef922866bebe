/*
 * Fills the name, bank name and account TextView fields of the bank-card deletion activity from
 * the views in source, and each lookup fails if its id is missing. unbind nulls those fields and
 * the target.
 */
package com.cyvoto.live.ui.me.income;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class DelBankCardActivityBinder<T extends DelBankCardActivity> implements Unbinder {
  protected T target;

  public DelBankCardActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.del_bank_tv_name, "field 'mTvName'", TextView.class);
    target.mTvBankName = finder.findRequiredViewAsType(source, R.id.del_bank_tv_bankName, "field 'mTvBankName'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.del_bank_tv_account, "field 'mTvAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind fail loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvBankName = null;
    target.mTvAccount = null;

    this.target = null;
  }
}
