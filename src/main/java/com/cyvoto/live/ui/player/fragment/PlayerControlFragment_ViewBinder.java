/*
 * Returns a PlayerControlFragmentBinding built from the control fragment, finder and source in
 * answer to ButterKnife's bind call.
 */
package com.cyvoto.live.ui.player.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerControlFragment_ViewBinder implements ViewBinder<PlayerControlFragment> {
  @Override
  public Unbinder bind(Finder finder, PlayerControlFragment target, Object source) {
    return new PlayerControlFragmentBinding<>(target, finder, source);
  }
}
