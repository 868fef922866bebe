/*
 * Butter Knife binder for AddCourseDescActivity; bind builds an AddCourseDescUnbinder from the
 * target, finder and source and returns it.
 */
package com.cyvoto.live.ui.microcourse.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCourseDescActivity_ViewBinder implements
		ViewBinder<AddCourseDescActivity> {
	@Override
	public Unbinder bind(Finder finder,
	                  AddCourseDescActivity target, Object source) {
		return new AddCourseDescUnbinder<>(target, finder, source);
	}

}
