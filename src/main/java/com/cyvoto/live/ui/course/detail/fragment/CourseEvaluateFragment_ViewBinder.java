/*
 * Gives ButterKnife the binding for CourseEvaluateFragment by building the unbinder, which does
 * every view lookup in its constructor.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseEvaluateFragment_ViewBinder implements ViewBinder<CourseEvaluateFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseEvaluateFragment target, Object source) {
    return new CourseEvaluateFragmentUnbinder<>(target, finder, source);
  }
}
