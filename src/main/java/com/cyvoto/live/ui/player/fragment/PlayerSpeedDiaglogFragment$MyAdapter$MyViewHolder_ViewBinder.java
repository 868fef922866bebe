/*
 * Hands ButterKnife's bind call for a speed row holder to a PlayerSpeedViewHolderBinding built
 * from the target, finder and source, and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.player.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerSpeedDiaglogFragment$MyAdapter$MyViewHolder_ViewBinder implements ViewBinder<PlayerSpeedDiaglogFragment.MyAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlayerSpeedDiaglogFragment.MyAdapter.MyViewHolder target, Object source) {
    return new PlayerSpeedViewHolderBinding<>(target, finder, source);
  }
}
