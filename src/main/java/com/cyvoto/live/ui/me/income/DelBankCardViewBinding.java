/*
 * Fills the bank-card deletion activity's name, bank-name and account text fields from the source
 * views, and attaches no click handlers. unbind nulls those fields and rejects a repeated call.
 */
package com.cyvoto.live.ui.me.income;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class DelBankCardViewBinding<T extends DelBankCardActivity> implements Unbinder {

  protected T target;

  public DelBankCardViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.mTvName = finder.findRequiredViewAsType(source, R.id.del_bank_tv_name,
        "field 'mTvName'", TextView.class);
    target.mTvBankName = finder.findRequiredViewAsType(source, R.id.del_bank_tv_bankName,
        "field 'mTvBankName'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.del_bank_tv_account,
        "field 'mTvAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    T t = this.target;
    // target is cleared last, so a repeat unbind finds null here and throws IllegalStateException.
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    t.mTvName = null;
    t.mTvBankName = null;
    t.mTvAccount = null;

    this.target = null;
  }
}
