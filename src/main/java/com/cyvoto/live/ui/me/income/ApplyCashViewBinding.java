/*
 * Binds the cash-withdrawal screen's views to the given activity's fields and sends clicks on the
 * bank-card row, the add-card label and the commit button to the activity's onClick. The
 * constructor fills the fields and also keeps the three clickable views. unbind later clears both
 * and may run only once per instance.
 */
package com.cyvoto.live.ui.me.income;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class ApplyCashViewBinding<T extends ApplyCashActivity> implements Unbinder {

  /**
   * Holds the bound activity until unbind runs. A null value here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Kept separately so that unbind can detach the click listeners after the activity's own fields
   * are nulled.
   */
  private View lyBankCardView;
  private View addCardView;
  private View commitView;

  public ApplyCashViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mTvName = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_name,
        "field 'mTvName'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_account,
        "field 'mTvAccount'", TextView.class);
    View res = finder
        .findRequiredView(source, R.id.ly_bank_card, "field 'mLyBankCard' and method 'onClick'");
    target.mLyBankCard = finder.castView(res, R.id.ly_bank_card, "field 'mLyBankCard'",
        RelativeLayout.class);
    lyBankCardView = res;
    // Each of the three listeners passes the clicked view itself to the single target.onClick, so
    // that method can tell the sources apart by view id.
    res.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // res is reused for each clickable view. Each view is saved in its own field before res is
    // reassigned, otherwise its listener could not be removed later.
    res = finder.findRequiredView(source, R.id.bank_card_tv_add, "field 'mTvAdd' and method "
        + "'onClick'");
    target.mTvAdd = finder.castView(res, R.id.bank_card_tv_add, "field 'mTvAdd'", TextView.class);
    addCardView = res;
    res.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdCash = finder.findRequiredViewAsType(source, R.id.apply_cash_ed_cash,
        "field 'mEdCash'", EditText.class);
    target.mTvTotalcash = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_totalcash,
        "field 'mTvTotalcash'", TextView.class);
    res = finder.findRequiredView(source, R.id.apply_cash_tv_commit, "field 'mTvCommit' and method"
        + " 'onClick'");
    target.mTvCommit = finder.castView(res, R.id.apply_cash_tv_commit, "field 'mTvCommit'",
        TextView.class);
    commitView = res;
    res.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrompt = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_prompt,
        "field 'mTvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    T t = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of clearing the
    // bindings again.
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    t.mTvName = null;
    t.mTvAccount = null;
    t.mLyBankCard = null;
    t.mTvAdd = null;
    t.mEdCash = null;
    t.mTvTotalcash = null;
    t.mTvCommit = null;
    t.mTvPrompt = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    lyBankCardView.setOnClickListener(null);
    lyBankCardView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
