/*
 * Creates the CourseFragmentBinder that binds the fragment's annotated views and returns it as the
 * Unbinder.
 */
package com.cyvoto.live.ui.course;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseFragment_ViewBinder implements ViewBinder<CourseFragment> {
    @Override
    public Unbinder bind(Finder finder, CourseFragment target,
                                       Object source) {
        return new CourseFragmentBinder<>(target, finder, source);
    }
}
