/*
 * Butter Knife binder for MyBankCardActivity: each bind call returns a new MyBankCardViewBinding
 * over the given finder, target and source.
 */
package com.cyvoto.live.ui.me.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyBankCardActivity_ViewBinder implements ViewBinder<MyBankCardActivity> {
	@Override
	public Unbinder bind(Finder finder, MyBankCardActivity target, Object source) {
		return new MyBankCardViewBinding<>(target, finder, source);
	}
}
