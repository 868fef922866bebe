/*
 * Serves as ButterKnife's entry point for the intro fragment. bind returns the unbinder that
 * performs the lookup.
 */
package com.cyvoto.live.ui.live.playback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivePlayBackIntroFragment_ViewBinder implements ViewBinder<LivePlayBackIntroFragment> {
  @Override
  public Unbinder bind(Finder finder, LivePlayBackIntroFragment target, Object source) {
    return new LivePlayBackIntroFragmentUnbinder<>(target, finder, source);
  }
}
