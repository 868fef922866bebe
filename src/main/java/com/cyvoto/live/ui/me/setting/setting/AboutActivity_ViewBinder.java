/*
 * Binds an AboutActivity by constructing AboutActivityUnbinder, which performs every lookup at
 * once; the returned Unbinder must be kept to release them.
 */
package com.cyvoto.live.ui.me.setting.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivityUnbinder<>(target, finder, source);
  }
}
