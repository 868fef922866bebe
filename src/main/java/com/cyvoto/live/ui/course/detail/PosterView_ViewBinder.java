/*
 * ButterKnife entry point for PosterView, returning a PosterViewBinding over the view, finder and
 * source.
 */
package com.cyvoto.live.ui.course.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PosterView_ViewBinder implements ViewBinder<PosterView> {
  @Override
  public Unbinder bind(Finder finder, PosterView target,
      Object source) {
    return new PosterViewBinding<>(target, finder, source);
  }
}
