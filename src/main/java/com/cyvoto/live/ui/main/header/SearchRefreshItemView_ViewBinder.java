/*
 * Butter Knife binder for SearchRefreshItemView: bind passes the target, finder and source to a
 * new SearchRefreshItemViewUnbinder and returns it for later unbinding.
 */
package com.cyvoto.live.ui.main.header;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchRefreshItemView_ViewBinder implements ViewBinder<SearchRefreshItemView> {
  @Override
  public Unbinder bind(Finder finder, SearchRefreshItemView target, Object source) {
    return new SearchRefreshItemViewUnbinder<>(target, finder, source);
  }
}
