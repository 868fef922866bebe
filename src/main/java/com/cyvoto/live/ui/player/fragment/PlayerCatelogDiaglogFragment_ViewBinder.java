/*
 * Returns a PlayerCatalogDialogUnbinder made from the catalog sheet, finder and source as the
 * result of ButterKnife's bind call.
 */
package com.cyvoto.live.ui.player.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerCatelogDiaglogFragment_ViewBinder implements ViewBinder<PlayerCatelogDiaglogFragment> {
  @Override
  public Unbinder bind(Finder finder, PlayerCatelogDiaglogFragment target, Object source) {
    return new PlayerCatalogDialogUnbinder<>(target, finder, source);
  }
}
