/*
 * Binds a CommonWebViewActivity by returning a CommonWebViewUnbinder, which looks up and assigns
 * its views on construction.
 */
package com.cyvoto.live.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonWebViewActivity_ViewBinder implements ViewBinder<CommonWebViewActivity> {
	@Override
	public Unbinder bind(Finder finder, CommonWebViewActivity target, Object source) {
		return new CommonWebViewUnbinder<CommonWebViewActivity>(target, finder, source);
	}
}
