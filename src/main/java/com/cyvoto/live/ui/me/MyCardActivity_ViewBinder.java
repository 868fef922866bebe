/*
 * Butter Knife binder for MyCardActivity: bind passes target, finder and source to
 * MyCardActivityBinding and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCardActivity_ViewBinder implements ViewBinder<MyCardActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCardActivity target, Object source) {
    return new MyCardActivityBinding<>(target, finder, source);
  }
}
