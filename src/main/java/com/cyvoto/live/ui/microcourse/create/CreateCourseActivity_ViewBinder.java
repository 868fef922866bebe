/*
 * Butter Knife binder for CreateCourseActivity; bind builds a CreateCourseActivityUnbinder from
 * the target, finder and source and returns it.
 */
package com.cyvoto.live.ui.microcourse.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateCourseActivity_ViewBinder implements ViewBinder<CreateCourseActivity> {
	@Override
	public Unbinder bind(Finder finder, CreateCourseActivity target,
	                            Object source) {
		return new CreateCourseActivityUnbinder<>(target, finder, source);
	}

}
