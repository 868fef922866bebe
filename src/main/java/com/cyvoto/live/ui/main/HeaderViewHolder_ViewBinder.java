/*
 * Binds a HeaderViewHolder by building a HeaderViewHolderUnbinder, whose constructor does every
 * lookup and listener wiring, and returns it so the binding can later be undone.
 */
package com.cyvoto.live.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeaderViewHolder_ViewBinder implements ViewBinder<HeaderViewHolder> {
    @Override
    public Unbinder bind(Finder finder, final HeaderViewHolder target,
                                      Object source) {
        return new HeaderViewHolderUnbinder<>(target, finder, source);
    }
}
