/*
 * Serves as ButterKnife's entry point for the catalogue fragment. bind builds the unbinder that
 * performs the lookups and returns it so the bindings can be cleared later.
 */
package com.cyvoto.live.ui.live.playback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LivePlayBackCatalogueFragment_ViewBinder implements ViewBinder<LivePlayBackCatalogueFragment> {
  @Override
  public Unbinder bind(Finder finder, LivePlayBackCatalogueFragment target, Object source) {
    return new LivePlayBackCatalogueFragmentUnbinder<>(target, finder, source);
  }
}
