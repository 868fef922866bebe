/*
 * Hooks MicroCoureseViewHolder into ButterKnife's binding by returning a
 * MicroCourseViewHolderUnbinder, which assigns the holder's nine views from source when
 * constructed and clears them on unbind.
 */
package com.cyvoto.live.ui.microcourse.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MicroCourseAdapter$MicroCoureseViewHolder_ViewBinder implements ViewBinder<MicroCourseAdapter.MicroCoureseViewHolder> {
    @Override
    public Unbinder bind(final Finder finder, final MicroCourseAdapter.MicroCoureseViewHolder target, Object source) {
        return new MicroCourseViewHolderUnbinder<>(target, finder, source);
    }
}
