/*
 * ViewBinder for CircleVideoViewHolder. bind hands the target, finder and source to a new
 * CircleVideoViewHolderUnbinder and returns it.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleVideoViewHolder_ViewBinder implements ViewBinder<CircleVideoViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CircleVideoViewHolder target, Object source) {
        return new CircleVideoViewHolderUnbinder<>(target, finder, source);
    }
}
