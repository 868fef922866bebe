/*
 * Binds an AccountActivity to its layout. The two labels and the password row go into the
 * activity's fields. The password, WeChat and phone rows get click listeners that forward to
 * onClick. The three clickable views are kept so unbind can detach their listeners after nulling
 * the fields, and a second unbind throws.
 */
package com.cyvoto.live.ui.me.setting.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class AccountActivityUnbinder<T extends AccountActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; the WeChat and phone rows have no activity field of their own.
   */
  private View viewEditPwd;

  private View viewWx;

  private View viewPhone;

  public AccountActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.account_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvWx = finder.findRequiredViewAsType(source, R.id.account_tv_wx, "field 'mTvWx'", TextView.class);
    view = finder.findRequiredView(source, R.id.account_ly_editpwd, "field 'mLyPwd' and method 'onClick'");
    target.mLyPwd = finder.castView(view, R.id.account_ly_editpwd, "field 'mLyPwd'", LinearLayout.class);
    viewEditPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is looked up only to attach the listener, so the description names the method
    // alone.
    view = finder.findRequiredView(source, R.id.account_ly_wx, "method 'onClick'");
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.account_ly_phone, "method 'onClick'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPhone = null;
    target.mTvWx = null;
    target.mLyPwd = null;

    viewEditPwd.setOnClickListener(null);
    viewEditPwd = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;

    this.target = null;
  }
}
