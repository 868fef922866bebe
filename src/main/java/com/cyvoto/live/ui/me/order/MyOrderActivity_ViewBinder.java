/*
 * Butter Knife entry point whose bind builds the unbinder, which looks up the views in its
 * constructor.
 */
package com.cyvoto.live.ui.me.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder<MyOrderActivity> {
    @Override public Unbinder bind(Finder finder, MyOrderActivity target, Object source) {
        return new MyOrderActivityUnbinder<>(target, finder, source);
    }
}
