/*
 * Binds a MainHeaderItemView by returning a HeaderItemUnbinder built from the target, finder and
 * source, which the caller keeps for unbinding later.
 */
package com.cyvoto.live.ui.main.header;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainHeaderItemView_ViewBinder implements ViewBinder<MainHeaderItemView> {
  @Override
  public Unbinder bind(Finder finder, MainHeaderItemView target,
      Object source) {
    return new HeaderItemUnbinder<MainHeaderItemView>(target, finder, source);
  }
}
