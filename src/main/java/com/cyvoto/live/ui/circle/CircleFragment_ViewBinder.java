/*
 * Butter Knife binder for CircleFragment: bind hands target, finder and source to a new
 * CircleFragmentUnbinder.
 */
package com.cyvoto.live.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleFragment_ViewBinder implements ViewBinder<CircleFragment> {
  @Override
  public Unbinder bind(Finder finder, CircleFragment target, Object source) {
    return new CircleFragmentUnbinder<>(target, finder, source);
  }
}
