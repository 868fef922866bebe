package com.cyvoto.live.ui.me.order;

import butterknife.Unbinder;
import butterknife.a.g;

/**
 * Creates the unbinder, which binds the fragment's three views.
 */
public final class MyOrderFragment_ViewBinder implements g<MyOrderFragment> {
    @Override public Unbinder a(butterknife.a.b_2 finder, MyOrderFragment target, Object source) {
        return new MyOrderFragmentUnbinder<>(target, finder, source);
    }
}
