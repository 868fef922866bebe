/*
 * Creates the binding for a PurchasedCourseFragment and returns it as the Unbinder whose unbind()
 * later nulls the fragment's view fields.
 */
package com.cyvoto.live.ui.purchased;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedCourseFragment_ViewBinder implements ViewBinder<PurchasedCourseFragment> {
  @Override public Unbinder bind(final Finder finder, final PurchasedCourseFragment target,
      Object source) {
    return new PurchasedCourseFragmentBinding<>(target, finder, source);
  }
}
