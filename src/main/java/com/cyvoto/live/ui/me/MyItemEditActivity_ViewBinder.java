/*
 * Butter Knife binder for MyItemEditActivity: bind passes target, finder and source to
 * MyItemEditActivityBinding and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyItemEditActivity_ViewBinder implements ViewBinder<MyItemEditActivity> {
  @Override
  public Unbinder bind(Finder finder, MyItemEditActivity target, Object source) {
    return new MyItemEditActivityBinding<>(target, finder, source);
  }
}
