/*
 * Butter Knife binder for the course list fragment; each bind call builds and returns a new
 * unbinder for the given fragment and source.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MicroCorseFragment_ViewBinder implements ViewBinder<MicroCorseFragment> {
  @Override
  public Unbinder bind(Finder finder, MicroCorseFragment target, Object source) {
    return new MicroCourseFragmentUnbinder<>(target, finder, source);
  }
}
