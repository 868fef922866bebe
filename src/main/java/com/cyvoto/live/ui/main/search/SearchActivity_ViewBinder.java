/*
 * Binds a SearchActivity by creating a SearchActivityUnbinder for the given target, finder and
 * source.
 */
package com.cyvoto.live.ui.main.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}
