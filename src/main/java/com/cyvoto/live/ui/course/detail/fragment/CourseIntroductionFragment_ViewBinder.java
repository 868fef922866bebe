/*
 * Gives ButterKnife the binding for CourseIntroductionFragment by building the unbinder, which
 * does every view lookup in its constructor.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseIntroductionFragment_ViewBinder implements ViewBinder<CourseIntroductionFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseIntroductionFragment target, Object source) {
    return new CourseIntroductionFragmentUnbinder<>(target, finder, source);
  }
}
