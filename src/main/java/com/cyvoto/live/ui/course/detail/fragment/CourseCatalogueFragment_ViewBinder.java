/*
 * Implements ButterKnife's ViewBinder for the catalogue fragment: bind wraps the fragment, finder
 * and source in a new FragmentBinder and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseCatalogueFragment_ViewBinder implements ViewBinder<CourseCatalogueFragment> {

  @Override
  public Unbinder bind(Finder finder, CourseCatalogueFragment target, Object source) {
    return new FragmentBinder<>(target, finder, source);
  }
}
