/*
 * Butter Knife entry point whose bind creates the unbinder; the unbinder's constructor does the
 * view lookups.
 */
package com.cyvoto.live.ui.me.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderFragment_ViewBinder implements ViewBinder<MyOrderFragment> {
    @Override public Unbinder bind(Finder finder, MyOrderFragment target, Object source) {
        return new MyOrderFragmentUnbinder<>(target, finder, source);
    }
}
