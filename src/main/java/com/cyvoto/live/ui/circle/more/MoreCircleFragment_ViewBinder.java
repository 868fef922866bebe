/*
 * Binds a MoreCircleFragment by constructing its unbinder, whose constructor looks up and assigns
 * the views; the returned object releases them later.
 */
package com.cyvoto.live.ui.circle.more;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreCircleFragment_ViewBinder implements ViewBinder<MoreCircleFragment> {
  @Override
  public Unbinder bind(Finder finder, MoreCircleFragment target, Object source) {
    return new MoreCircleFragmentUnbinder<>(target, finder, source);
  }
}
