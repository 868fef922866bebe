/*
 * Lets ButterKnife bind CourseShareFragment by returning a CourseShareFragmentBinding for the
 * given target, finder and source.
 */
package com.cyvoto.live.ui.course.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseShareFragment_ViewBinder implements ViewBinder<CourseShareFragment> {
    @Override
    public Unbinder bind(Finder finder, CourseShareFragment target,
            Object source) {
        return new CourseShareFragmentBinding<>(target, finder, source);
    }
}
