/*
 * Creates the QualityCourseActivityBinding that binds the activity's annotated views and returns
 * it as the Unbinder that ButterKnife keeps.
 */
package com.cyvoto.live.ui.course;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QualityCourseActivity_ViewBinder implements ViewBinder<QualityCourseActivity> {
    @Override
    public Unbinder bind(Finder finder,
                                              QualityCourseActivity target, Object source) {
        return new QualityCourseActivityBinding<>(target, finder, source);
    }
}
