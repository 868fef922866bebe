/*
 * Returns a PlayerSpeedDialogFragmentBinding made from the speed sheet, finder and source as the
 * result of ButterKnife's bind call.
 */
package com.cyvoto.live.ui.player.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerSpeedDiaglogFragment_ViewBinder implements ViewBinder<PlayerSpeedDiaglogFragment> {
  @Override
  public Unbinder bind(Finder finder, PlayerSpeedDiaglogFragment target, Object source) {
    return new PlayerSpeedDialogFragmentBinding<>(target, finder, source);
  }
}
