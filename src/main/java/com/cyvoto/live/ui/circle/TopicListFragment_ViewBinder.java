/*
 * Binds a TopicListFragment by creating TopicListFragmentUnbinder from the target, finder and
 * source and returning it as the Unbinder.
 */
package com.cyvoto.live.ui.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicListFragment_ViewBinder implements ViewBinder<TopicListFragment> {
  @Override
  public Unbinder bind(Finder finder, TopicListFragment target,
      Object source) {
    return new TopicListFragmentUnbinder<>(target, finder, source);
  }
}
