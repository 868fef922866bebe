/*
 * Binds the bank-card screen's views into the target activity, reusing the apply_cash name and
 * account ids. Taps on the add label and on the card row go to the target's onClick. The two
 * clickable views are kept privately so that unbind can remove their listeners after it nulls the
 * five fields. Once unbind has run, target is null and another call throws IllegalStateException.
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

public class MyBankCardActivityBinder<T extends MyBankCardActivity> implements Unbinder {
  protected T target;

  private View addCardView;

  private View bankCardLayoutView;

  public MyBankCardActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The id bank_card_tv_add is the same one ApplyCashActivityBinder binds for its add label;
    // here the view lands in mTvAddBankCard.
    view = finder.findRequiredView(source, R.id.bank_card_tv_add, "field 'mTvAddBankCard' and method 'onClick'");
    target.mTvAddBankCard = finder.castView(view, R.id.bank_card_tv_add, "field 'mTvAddBankCard'", TextView.class);
    addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_name, "field 'mTvName'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_account, "field 'mTvAccount'", TextView.class);
    view = finder.findRequiredView(source, R.id.bank_card_ly, "field 'mLybankCard' and method 'onClick'");
    target.mLybankCard = finder.castView(view, R.id.bank_card_ly, "field 'mLybankCard'", RelativeLayout.class);
    bankCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mLyAddCard gets no listener, so tapping this layout does not reach onClick.
    target.mLyAddCard = finder.findRequiredViewAsType(source, R.id.bank_ly_addcard, "field 'mLyAddCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAddBankCard = null;
    target.mTvName = null;
    target.mTvAccount = null;
    target.mLybankCard = null;
    target.mLyAddCard = null;

    addCardView.setOnClickListener(null);
    addCardView = null;
    bankCardLayoutView.setOnClickListener(null);
    bankCardLayoutView = null;

    this.target = null;
  }
}
