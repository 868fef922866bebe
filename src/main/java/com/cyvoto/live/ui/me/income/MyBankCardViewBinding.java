/*
 * Binds the bank-card screen's views to the activity's fields and sends clicks on the add-card
 * label and the bank-card row to its onClick. The two clickable views are stored locally so that
 * unbind can remove their listeners after nulling the fields. unbind works once and throws if it
 * is called again.
 */
package com.cyvoto.live.ui.me.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class MyBankCardViewBinding<T extends MyBankCardActivity> implements Unbinder {

  protected T target;

  /**
   * Saved from the shared res variable before res is reassigned to the bank-card row.
   */
  private View addCardView;
  private View bankCardView;

  public MyBankCardViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View res = finder.findRequiredView(source, R.id.bank_card_tv_add,
        "field 'mTvAddBankCard' and method 'onClick'");
    target.mTvAddBankCard = finder.castView(res, R.id.bank_card_tv_add, "field 'mTvAddBankCard'",
        TextView.class);
    addCardView = res;
    // The anonymous listener captures target, so the activity stays reachable until unbind removes
    // the listener.
    res.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two fields use the apply_cash ids, so this screen's layout must contain views with
    // those ids or the required lookup fails.
    target.mTvName = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_name,
        "field 'mTvName'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_account,
        "field 'mTvAccount'", TextView.class);
    res = finder
        .findRequiredView(source, R.id.bank_card_ly, "field 'mLybankCard' and method 'onClick'");
    target.mLybankCard = finder.castView(res, R.id.bank_card_ly, "field 'mLybankCard'",
        RelativeLayout.class);
    bankCardView = res;
    res.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLyAddCard = finder.findRequiredViewAsType(source, R.id.bank_ly_addcard, "field "
        + "'mLyAddCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T t = this.target;
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    t.mTvAddBankCard = null;
    t.mTvName = null;
    t.mTvAccount = null;
    t.mLybankCard = null;
    t.mLyAddCard = null;

    addCardView.setOnClickListener(null);
    addCardView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;

    // Clearing target last lets the null check above reject a second unbind.
    this.target = null;
  }
}
