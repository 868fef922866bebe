package com.cyvoto.live.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding for this activity is handed to QualityCircleBinder, which is returned as the
 * Unbinder.
 */
public final class QualityCircleActivity_ViewBinder implements ViewBinder<QualityCircleActivity> {
  @Override
  public Unbinder bind(Finder finder, QualityCircleActivity target,
      Object source) {
    return new QualityCircleBinder<>(target, finder, source);
  }
}
