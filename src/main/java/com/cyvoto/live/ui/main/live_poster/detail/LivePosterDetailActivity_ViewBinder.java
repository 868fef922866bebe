/*
 * Entry point ButterKnife uses for LivePosterDetailActivity: building the unbinder performs all
 * binding, and the returned object undoes it.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivePosterDetailActivity_ViewBinder implements ViewBinder<LivePosterDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, LivePosterDetailActivity target, Object source) {
    return new LivePosterDetailActivityUnbinder<>(target, finder, source);
  }
}
