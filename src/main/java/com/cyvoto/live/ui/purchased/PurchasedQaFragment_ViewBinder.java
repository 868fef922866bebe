/*
 * Creates the binding for a PurchasedQaFragment and returns it as the Unbinder that later clears
 * its tab bar and pager fields.
 */
package com.cyvoto.live.ui.purchased;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedQaFragment_ViewBinder implements ViewBinder<PurchasedQaFragment> {
  @Override public Unbinder bind(final Finder finder, final PurchasedQaFragment target,
      Object source) {
    return new PurchasedQaFragmentBinding<>(target, finder, source);
  }
}
