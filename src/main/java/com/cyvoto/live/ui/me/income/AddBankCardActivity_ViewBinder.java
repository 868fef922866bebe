/*
 * Butter Knife binder for AddBankCardActivity: each bind call builds a new
 * AddBankCardActivityBinder over the given finder, target and source.
 */
package com.cyvoto.live.ui.me.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddBankCardActivity_ViewBinder implements ViewBinder<AddBankCardActivity> {
	@Override
	public Unbinder bind(Finder finder, AddBankCardActivity target, Object source) {
		return new AddBankCardActivityBinder<>(target, finder, source);
	}
}
