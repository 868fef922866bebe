/*
 * bind hands the fragment, finder and source to MeFragmentBinding and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeFragment_ViewBinder implements ViewBinder<MeFragment> {
  @Override
  public Unbinder bind(Finder finder, MeFragment target, Object source) {
    return new MeFragmentBinding<>(target, finder, source);
  }
}
