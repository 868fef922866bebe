/*
 * Creates the binding for a PurchasedFragment and returns it as the Unbinder that later releases
 * its tab bar and pager fields.
 */
package com.cyvoto.live.ui.purchased;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedFragment_ViewBinder implements ViewBinder<PurchasedFragment> {
  @Override public Unbinder bind(final Finder finder, final PurchasedFragment target,
      Object source) {
    return new PurchasedFragmentBinding<>(target, finder, source);
  }
}
