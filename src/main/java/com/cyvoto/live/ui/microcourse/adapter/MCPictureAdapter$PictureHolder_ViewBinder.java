/*
 * Hooks PictureHolder into ButterKnife's binding by returning a PictureHolderUnbinder, whose
 * constructor assigns the holder's view fields from source right away.
 */
package com.cyvoto.live.ui.microcourse.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MCPictureAdapter$PictureHolder_ViewBinder implements ViewBinder<MCPictureAdapter.PictureHolder> {
    @Override
    public Unbinder bind(final Finder finder, final MCPictureAdapter.PictureHolder target, Object source) {
        return new PictureHolderUnbinder<>(target, finder, source);
    }
}
