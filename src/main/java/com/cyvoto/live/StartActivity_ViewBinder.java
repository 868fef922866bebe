/*
 * ButterKnife binder for StartActivity; bind hands the target, finder and source to
 * StartActivityUnbinder, which it returns.
 */
package com.cyvoto.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartActivity_ViewBinder implements ViewBinder<StartActivity> {
  @Override
  public Unbinder bind(Finder finder, StartActivity target, Object source) {
    return new StartActivityUnbinder<>(target, finder, source);
  }
}
