/*
 * Binds a CourseShareActivity by returning a CourseShareActivityUnbinder built from the target,
 * finder and source.
 */
package com.cyvoto.live.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseShareActivity_ViewBinder implements ViewBinder<CourseShareActivity> {
	@Override
	public Unbinder bind(Finder finder, CourseShareActivity target, Object source) {
		return new CourseShareActivityUnbinder<CourseShareActivity>(target, finder, source);
	}
}
