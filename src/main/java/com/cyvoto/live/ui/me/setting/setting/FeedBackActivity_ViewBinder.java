/*
 * Binds a FeedBackActivity by constructing FeedBackActivityUnbinder, which does every lookup
 * immediately; the returned Unbinder releases them later.
 */
package com.cyvoto.live.ui.me.setting.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackActivity_ViewBinder implements ViewBinder<FeedBackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedBackActivity target, Object source) {
    return new FeedBackActivityUnbinder<>(target, finder, source);
  }
}
