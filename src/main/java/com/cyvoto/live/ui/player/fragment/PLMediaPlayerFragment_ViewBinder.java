/*
 * Butter Knife view binder for PLMediaPlayerFragment: bind returns a new
 * PLMediaPlayerFragmentUnbinder built from the target, finder and source.
 */
package com.cyvoto.live.ui.player.fragment;

import butterknife.Unbinder;

public final class PLMediaPlayerFragment_ViewBinder implements butterknife.internal.ViewBinder<PLMediaPlayerFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, PLMediaPlayerFragment target, Object source) {
    return new PLMediaPlayerFragmentUnbinder<>(target, finder, source);
  }
}
