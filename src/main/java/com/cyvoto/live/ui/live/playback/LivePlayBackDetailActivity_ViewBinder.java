/*
 * Serves as ButterKnife's entry point for the detail activity. bind returns the unbinder whose
 * constructor performs the lookups and click wiring.
 */
package com.cyvoto.live.ui.live.playback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivePlayBackDetailActivity_ViewBinder implements ViewBinder<LivePlayBackDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, LivePlayBackDetailActivity target, Object source) {
    return new LivePlayBackDetailActivityUnbinder<>(target, finder, source);
  }
}
