/*
 * ViewBinder for CircleLiveViewHolder. bind builds a LiveViewHolderUnbinder that assigns the six
 * views and is returned for a later unbind.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleLiveViewHolder_ViewBinder implements ViewBinder<CircleLiveViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CircleLiveViewHolder target, Object source) {
        return new LiveViewHolderUnbinder<>(target, finder, source);
    }
}
