/*
 * ButterKnife binder for LiveDocListBottomDialog. bind returns a new
 * LiveDocListBottomDialog_Unbinder built from the target, finder and source, which serves as the
 * handle for the binding.
 */
package com.cyvoto.live.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveDocListBottomDialog_ViewBinder implements ViewBinder<LiveDocListBottomDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveDocListBottomDialog target, Object source) {
    return new LiveDocListBottomDialog_Unbinder<>(target, finder, source);
  }
}
