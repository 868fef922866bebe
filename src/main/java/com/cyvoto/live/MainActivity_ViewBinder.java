/*
 * ButterKnife binder for MainActivity; bind hands the target, finder and source to
 * MainActivityUnbinder, which it returns.
 */
package com.cyvoto.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
