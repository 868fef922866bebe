/*
 * Binds a SettingActivity by constructing SettingActivityUnbinder, which does every lookup
 * immediately; the returned Unbinder releases them later.
 */
package com.cyvoto.live.ui.me.setting.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivityUnbinder<>(target, finder, source);
  }
}
