package com.cyvoto.live.ui.me.order;

import butterknife.Unbinder;
import butterknife.a.g;

/**
 * Creates the unbinder, which binds the activity's views.
 */
public final class MyOrderActivity_ViewBinder implements g<MyOrderActivity> {
    @Override public Unbinder a(butterknife.a.b_2 finder, MyOrderActivity target, Object source) {
        return new MyOrderActivityUnbinder<>(target, finder, source);
    }
}
