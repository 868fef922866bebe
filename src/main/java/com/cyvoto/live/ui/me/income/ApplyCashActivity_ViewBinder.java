/*
 * Butter Knife binder for ApplyCashActivity: each bind call returns a new ApplyCashViewBinding
 * over the given finder, target and source.
 */
package com.cyvoto.live.ui.me.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyCashActivity_ViewBinder implements ViewBinder<ApplyCashActivity> {
	@Override
	public Unbinder bind(Finder finder, ApplyCashActivity target, Object source) {
		return new ApplyCashViewBinding<>(target, finder, source);
	}
}
