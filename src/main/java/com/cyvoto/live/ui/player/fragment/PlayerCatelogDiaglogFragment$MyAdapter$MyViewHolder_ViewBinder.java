/*
 * Hands ButterKnife's bind call for a catalog row holder to a CatalogViewHolderUnbinder built from
 * the target, finder and source, and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.player.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerCatelogDiaglogFragment$MyAdapter$MyViewHolder_ViewBinder implements ViewBinder<PlayerCatelogDiaglogFragment.MyAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlayerCatelogDiaglogFragment.MyAdapter.MyViewHolder target, Object source) {
    return new CatalogViewHolderUnbinder<>(target, finder, source);
  }
}
