package com.cyvoto.live.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding for this activity is handed to CircleManagerInfoBinder, which is returned as the
 * Unbinder.
 */
public final class CircleManagerInfoActivity_ViewBinder implements ViewBinder<CircleManagerInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CircleManagerInfoActivity target,
      Object source) {
    return new CircleManagerInfoBinder<>(target, finder, source);
  }
}
