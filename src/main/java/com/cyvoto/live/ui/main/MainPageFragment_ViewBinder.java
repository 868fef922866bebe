/*
 * Binds a MainPageFragment by returning a MainPageFragmentBinder built from the fragment, finder
 * and source, which serves as its Unbinder.
 */
package com.cyvoto.live.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainPageFragment_ViewBinder implements ViewBinder<MainPageFragment> {
  @Override
  public Unbinder bind(Finder finder, final MainPageFragment target,
      Object source) {
    return new MainPageFragmentBinder<>(target, finder, source);
  }
}
