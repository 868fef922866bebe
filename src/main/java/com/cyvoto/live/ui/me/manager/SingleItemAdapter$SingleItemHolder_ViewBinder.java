/*
 * Butter Knife binder for SingleItemHolder: each bind creates a new SingleItemHolderUnbinder from
 * target, finder and source and returns it.
 */
package com.cyvoto.live.ui.me.manager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SingleItemAdapter$SingleItemHolder_ViewBinder implements ViewBinder<SingleItemAdapter.SingleItemHolder> {
    @Override
    public Unbinder bind(Finder finder, SingleItemAdapter.SingleItemHolder target, Object source) {
        return new SingleItemHolderUnbinder<>(target, finder, source);
    }
}
