/*
 * Binds a DoctorIncomeActivity's income screen: three text fields for the figures, an item
 * container and two clickable buttons, whose clicks both go to the activity's single onBtnClick,
 * which must tell them apart by the view it receives. Every lookup is required, so a layout
 * missing any of these ids fails here with the quoted field name rather than later with a null
 * field. unbind nulls each field, drops both listeners and can run only once.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class DoctorIncomeActivityUnbinder<T extends DoctorIncomeActivity> implements Unbinder {
  protected T target;

  /**
   * Own references to the two clickable views, separate from the activity's fields, so unbind can
   * remove their listeners after those fields are already null.
   */
  private View withdrawView;

  private View withdrawRecordView;

  public DoctorIncomeActivityUnbinder(final T target, Finder finder,
      Object source) {
    this.target = target;

    target.mTvTotalincome = finder.findRequiredViewAsType(source, R.id.income_tv_totalincome, "field 'mTvTotalincome'", TextView.class);
    target.mTvWithdraw = finder.findRequiredViewAsType(source, R.id.income_tv_withdraw, "field 'mTvWithdraw'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.my_income_btn_withdraw, "field 'mBtnWithdraw' and method 'onBtnClick'");
    target.mBtnWithdraw = finder.castView(view, R.id.my_income_btn_withdraw, "field 'mBtnWithdraw'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.mTvWithdrawed = finder.findRequiredViewAsType(source, R.id.income_tv_withdrawed, "field 'mTvWithdrawed'", TextView.class);
    view = finder.findRequiredView(source, R.id.my_income_btn_withdraw_record, "field 'mBtnWithdrawRecord' and method 'onBtnClick'");
    target.mBtnWithdrawRecord = finder.castView(view, R.id.my_income_btn_withdraw_record, "field 'mBtnWithdrawRecord'", TextView.class);
    withdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.mLyItem = finder.findRequiredViewAsType(source, R.id.income_ly, "field 'mLyItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, since target was set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTotalincome = null;
    target.mTvWithdraw = null;
    target.mBtnWithdraw = null;
    target.mTvWithdrawed = null;
    target.mBtnWithdrawRecord = null;
    target.mLyItem = null;

    withdrawView.setOnClickListener(null);
    withdrawView = null;
    withdrawRecordView.setOnClickListener(null);
    withdrawRecordView = null;

    this.target = null;
  }
}
