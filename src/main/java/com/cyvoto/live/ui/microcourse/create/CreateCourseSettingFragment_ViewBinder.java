/*
 * Butter Knife binder for the price-selection step; bind passes the finder and source to a new
 * CreateCourseSettingFragmentUnbinder and returns it.
 */
package com.cyvoto.live.ui.microcourse.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateCourseSettingFragment_ViewBinder implements ViewBinder<CreateCourseSettingFragment> {
  @Override
  public Unbinder bind(Finder finder, CreateCourseSettingFragment target, Object source) {
    return new CreateCourseSettingFragmentUnbinder<>(target, finder, source);
  }
}
