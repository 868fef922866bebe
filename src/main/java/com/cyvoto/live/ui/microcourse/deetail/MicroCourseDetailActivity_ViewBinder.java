/*
 * Binds a MicroCourseDetailActivity for ButterKnife by passing target, finder and source to
 * MicroCourseDetailBinding and returning that instance as the Unbinder.
 */
package com.cyvoto.live.ui.microcourse.deetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MicroCourseDetailActivity_ViewBinder implements ViewBinder<MicroCourseDetailActivity> {
   @Override
   public Unbinder bind(Finder finder, MicroCourseDetailActivity target, Object source) {
      return new MicroCourseDetailBinding<>(target, finder, source);
   }
}
