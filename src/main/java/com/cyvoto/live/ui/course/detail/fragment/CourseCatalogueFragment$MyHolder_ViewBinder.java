/*
 * Implements ButterKnife's ViewBinder for the catalogue row holder: bind passes the holder, finder
 * and source to a new MyHolderBinder and returns it as the Unbinder.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseCatalogueFragment$MyHolder_ViewBinder implements ViewBinder<CourseCatalogueFragment.MyHolder> {

  @Override
  public Unbinder bind(Finder finder, CourseCatalogueFragment.MyHolder target, Object source) {
    return new MyHolderBinder<>(target, finder, source);
  }
}
