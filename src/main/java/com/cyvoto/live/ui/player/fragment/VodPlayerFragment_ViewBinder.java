/*
 * Creates the binding object for a VodPlayerFragment from the finder and source view. The returned
 * Unbinder later clears what it bound.
 */
package com.cyvoto.live.ui.player.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Auto-generated File. Changes will be overwritten.
 */
public final class VodPlayerFragment_ViewBinder implements ViewBinder<VodPlayerFragment> {
  @Override
  public Unbinder bind(final Finder finder, final VodPlayerFragment target, final Object source) {
    return new VodPlayerFragmentBinding<>(target, finder, source);
  }
}
