/*
 * Butter Knife binder for MyInfmationActivity: bind passes target, finder and source to
 * MyInfoActivityBinding and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfmationActivity_ViewBinder implements ViewBinder<MyInfmationActivity> {
  @Override
  public Unbinder bind(Finder finder, MyInfmationActivity target, Object source) {
    return new MyInfoActivityBinding<>(target, finder, source);
  }
}
