/*
 * Binds PlayerIntegrationActivity by creating a PlayerIntegrationActivityUnbinder, whose
 * constructor does all view lookups and click wiring at once; the returned Unbinder undoes them.
 */
package com.cyvoto.live.ui.player;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerIntegrationActivity_ViewBinder implements ViewBinder<PlayerIntegrationActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayerIntegrationActivity target, Object source) {
    return new PlayerIntegrationActivityUnbinder<>(target, finder, source);
  }
}
