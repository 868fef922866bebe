/*
 * Butter Knife binder for CreateCourseFragment: each bind call returns a new unbinder that
 * performs the view lookups for that fragment.
 */
package com.cyvoto.live.ui.microcourse.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateCourseFragment_ViewBinder implements ViewBinder<CreateCourseFragment> {
  @Override
  public Unbinder bind(Finder finder, CreateCourseFragment target, Object source) {
    return new CreateCourseFragmentUnbinder<>(target, finder, source);
  }
}
