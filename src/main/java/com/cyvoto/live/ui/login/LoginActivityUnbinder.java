/*
 * Binds the login entry screen's views to a LoginActivity and forwards four debounced clicks to
 * its methods, then reverses this. The constructor finds each view by id, sets three of them as
 * target fields, and remembers all four clickable views. unbind clears the target fields first,
 * then the listeners, then target, and throws if called again.
 */
package com.cyvoto.live.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View wechatView;

  private View phoneView;

  private View backView;

  private View proView;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.login_tv_wechat, "field 'mTvWechat' and method 'onWechat'");
    target.mTvWechat = finder.castView(view, R.id.login_tv_wechat, "field 'mTvWechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_phone, "field 'mTvPhone' and method 'onClickPhone'");
    target.mTvPhone = finder.castView(view, R.id.login_tv_phone, "field 'mTvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPhone();
      }
    });
    // The view under login_iv_back is stored in mTvSkip and cast to TextView, so the layout
    // element with this id must be a TextView or binding fails; its clicks call back.
    view = finder.findRequiredView(source, R.id.login_iv_back, "field 'mTvSkip' and method 'back'");
    target.mTvSkip = finder.castView(view, R.id.login_iv_back, "field 'mTvSkip'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    // Only a listener is bound here, with no field; this onClick takes no argument, unlike the
    // register screen's onClick(View).
    view = finder.findRequiredView(source, R.id.login_tv_protocal, "method 'onClick'");
    proView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWechat = null;
    target.mTvPhone = null;
    target.mTvSkip = null;

    wechatView.setOnClickListener(null);
    wechatView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    backView.setOnClickListener(null);
    backView = null;
    proView.setOnClickListener(null);
    proView = null;

    this.target = null;
  }
}
