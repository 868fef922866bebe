/*
 * ViewBinder for CircleHeadViewHolder. bind returns a new HeadViewHolderUnbinder, whose
 * constructor performs every lookup for the given target and source.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleHeadViewHolder_ViewBinder implements ViewBinder<CircleHeadViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CircleHeadViewHolder target, Object source) {
        return new HeadViewHolderUnbinder<>(target, finder, source);
    }
}
