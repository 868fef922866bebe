/*
 * ButterKnife entry point for AddPublishSelectFragment. bind builds an
 * AddPublishSelectFragmentBinder from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.cyvoto.live.ui.circle.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddPublishSelectFragment_ViewBinder implements ViewBinder<AddPublishSelectFragment> {
  @Override
  public Unbinder bind(Finder finder, final AddPublishSelectFragment target, Object source) {
    return new AddPublishSelectFragmentBinder<>(target, finder, source);
  }
}
