/*
 * Binds a CircleHomeAdapter.CircleHomeViewHolder's views by creating a CircleHomeHolderBinder for
 * it and returning that binder so the caller can unbind later.
 */
package com.cyvoto.live.ui.circle.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleHomeAdapter$CircleHomeViewHolder_ViewBinder implements ViewBinder<CircleHomeAdapter.CircleHomeViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final CircleHomeAdapter.CircleHomeViewHolder target, Object source) {
        return new CircleHomeHolderBinder<>(target, finder, source);
    }
}
