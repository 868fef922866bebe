/*
 * ButterKnife entry point for CircleIndexActivity. bind builds a CircleIndexActivityBinder from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.circle.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleIndexActivity_ViewBinder implements ViewBinder<CircleIndexActivity> {
  @Override
  public Unbinder bind(Finder finder, final CircleIndexActivity target, Object source) {
    return new CircleIndexActivityBinder<>(target, finder, source);
  }
}
