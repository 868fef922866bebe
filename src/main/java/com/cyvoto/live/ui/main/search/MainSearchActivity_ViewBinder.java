/*
 * Binds a MainSearchActivity by creating a MainSearchActivityUnbinder for the given target, finder
 * and source.
 */
package com.cyvoto.live.ui.main.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainSearchActivity_ViewBinder implements ViewBinder<MainSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, MainSearchActivity target, Object source) {
    return new MainSearchActivityUnbinder<>(target, finder, source);
  }
}
