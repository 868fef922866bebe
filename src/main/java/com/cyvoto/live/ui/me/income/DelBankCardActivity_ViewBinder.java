/*
 * Butter Knife binder for DelBankCardActivity: each bind call returns a new DelBankCardViewBinding
 * over the given finder, target and source.
 */
package com.cyvoto.live.ui.me.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DelBankCardActivity_ViewBinder implements ViewBinder<DelBankCardActivity> {
	@Override
	public Unbinder bind(Finder finder, DelBankCardActivity target, Object source) {
		return new DelBankCardViewBinding<>(target, finder, source);
	}
}
