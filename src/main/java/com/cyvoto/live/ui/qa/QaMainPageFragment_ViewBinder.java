/*
 * Provides the ButterKnife ViewBinder for QaMainPageFragment; bind returns a new
 * QaMainPageFragmentBinder built from the target, finder and source.
 */
package com.cyvoto.live.ui.qa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QaMainPageFragment_ViewBinder implements ViewBinder<QaMainPageFragment> {
  @Override
  public Unbinder bind(final Finder finder, final QaMainPageFragment target,
      Object source) {
    return new QaMainPageFragmentBinder<>(target, finder, source);
  }
}
