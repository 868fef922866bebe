/*
 * Binds a RecItemView by returning a RecItemViewUnbinder made from the target, finder and source,
 * which the caller keeps for unbinding later.
 */
package com.cyvoto.live.ui.main.header;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecItemView_ViewBinder implements ViewBinder<RecItemView> {
  @Override
  public Unbinder bind(Finder finder, RecItemView target,
      Object source) {
    return new RecItemViewUnbinder<RecItemView>(target, finder, source);
  }
}
