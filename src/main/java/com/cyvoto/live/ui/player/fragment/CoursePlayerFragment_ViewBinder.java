/*
 * Butter Knife view binder for CoursePlayerFragment: bind returns a new
 * CoursePlayerFragmentUnbinder built from the target, finder and source.
 */
package com.cyvoto.live.ui.player.fragment;

import butterknife.Unbinder;

public final class CoursePlayerFragment_ViewBinder implements butterknife.internal.ViewBinder<CoursePlayerFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, CoursePlayerFragment target, Object source) {
    return new CoursePlayerFragmentUnbinder<>(target, finder, source);
  }
}
