/*
 * Wires the cash-application screen's views into fields of the target activity and sends taps on
 * the bank-card row, the add label and the commit label to the target's single onClick method. The
 * constructor looks up each view by id in source through the Finder, and fails if the view is
 * absent. It keeps the three clickable views so that unbind can detach their listeners. unbind
 * clears every field it set, removes the listeners and drops the target, and a second call throws
 * IllegalStateException.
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

public class ApplyCashActivityBinder<T extends ApplyCashActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener, since the target's field may have been
   * reassigned by then.
   */
  private View lyBankCardView;

  private View tvAddView;

  private View tvCommitView;

  public ApplyCashActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvName = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_name, "field 'mTvName'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_account, "field 'mTvAccount'", TextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because this
    // view also needs a listener. The description string appears in the error raised when the id
    // is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.ly_bank_card, "field 'mLyBankCard' and method 'onClick'");
    target.mLyBankCard = finder.castView(view, R.id.ly_bank_card, "field 'mLyBankCard'", RelativeLayout.class);
    lyBankCardView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap reaches onClick once. onClick
    // tells the three views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_card_tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = finder.castView(view, R.id.bank_card_tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdCash = finder.findRequiredViewAsType(source, R.id.apply_cash_ed_cash, "field 'mEdCash'", EditText.class);
    target.mTvTotalcash = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_totalcash, "field 'mTvTotalcash'", TextView.class);
    view = finder.findRequiredView(source, R.id.apply_cash_tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.apply_cash_tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrompt = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_prompt, "field 'mTvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvAccount = null;
    target.mLyBankCard = null;
    target.mTvAdd = null;
    target.mEdCash = null;
    target.mTvTotalcash = null;
    target.mTvCommit = null;
    target.mTvPrompt = null;

    // Listeners are removed before the stored views are nulled; nulling first would make these
    // calls throw NullPointerException.
    lyBankCardView.setOnClickListener(null);
    lyBankCardView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
