/*
 * Gives ButterKnife the binder for MeMicroCourseActivity, delegating every lookup and the click
 * hookup to a new MeMicroCourseUnbinder.
 */
package com.cyvoto.live.ui.me.microcourse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeMicroCourseActivity_ViewBinder implements ViewBinder<MeMicroCourseActivity> {
  @Override public Unbinder bind(Finder finder, MeMicroCourseActivity target,
      Object source) {
    return new MeMicroCourseUnbinder<>(target, finder, source);
  }
}
