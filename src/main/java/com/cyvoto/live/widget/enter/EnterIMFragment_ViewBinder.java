/*
 * Connects ButterKnife to EnterIMFragment: bind passes the target, finder and source to a new
 * EnterIMFragmentViewBinder and returns it as the Unbinder.
 */
package com.cyvoto.live.widget.enter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterIMFragment_ViewBinder implements ViewBinder<EnterIMFragment> {
  @Override
  public Unbinder bind(Finder finder, EnterIMFragment target, Object source) {
    return new EnterIMFragmentViewBinder<>(target, finder, source);
  }
}
