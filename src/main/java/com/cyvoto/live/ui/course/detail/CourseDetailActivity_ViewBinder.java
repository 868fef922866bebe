/*
 * Butter Knife binder for CourseDetailActivity that builds a CourseDetailActivityBinding from the
 * target, the finder and the source.
 */
package com.cyvoto.live.ui.course.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CourseDetailActivity_ViewBinder implements ViewBinder<CourseDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseDetailActivity target,
      Object source) {
    return new CourseDetailActivityBinding<>(target, finder, source);
  }
}
