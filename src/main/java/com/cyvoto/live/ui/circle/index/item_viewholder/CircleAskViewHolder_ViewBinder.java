/*
 * Supplies ButterKnife's ViewBinder for CircleAskViewHolder by building an AskViewHolderUnbinder,
 * which fills the holder's views and is returned for a later unbind.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleAskViewHolder_ViewBinder implements ViewBinder<CircleAskViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CircleAskViewHolder target, Object source) {
        return new AskViewHolderUnbinder<>(target, finder, source);
    }
}
