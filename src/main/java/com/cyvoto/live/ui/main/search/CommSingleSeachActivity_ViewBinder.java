/*
 * Binds a CommSingleSeachActivity by creating its Unbinder, whose constructor performs every view
 * lookup.
 */
package com.cyvoto.live.ui.main.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommSingleSeachActivity_ViewBinder implements ViewBinder<CommSingleSeachActivity> {
  @Override
  public Unbinder bind(Finder finder, CommSingleSeachActivity target, Object source) {
    return new CommSingleSeachActivityUnbinder<>(target, finder, source);
  }
}
