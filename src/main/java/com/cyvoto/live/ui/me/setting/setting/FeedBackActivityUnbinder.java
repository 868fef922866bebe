/*
 * Binds a FeedBackActivity to its layout. Its two inputs and two labels go into its fields, and
 * the phone label gets a click listener that calls onViewClicked. That label is kept so unbind can
 * remove its listener after nulling the fields, and a second unbind throws.
 */
package com.cyvoto.live.ui.me.setting.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class FeedBackActivityUnbinder<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * The only clickable view, held so unbind can detach its listener.
   */
  private View viewPhone;

  public FeedBackActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEtContent = finder.findRequiredViewAsType(source, R.id.feedback_et_content, "field 'mEtContent'", EditText.class);
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.feedback_et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.feedback_tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.feedback_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = finder.castView(view, R.id.feedback_tv_phone, "field 'mTvPhone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mEtPhone = null;
    target.mTvTitle = null;
    target.mTvPhone = null;

    viewPhone.setOnClickListener(null);
    viewPhone = null;

    this.target = null;
  }
}
