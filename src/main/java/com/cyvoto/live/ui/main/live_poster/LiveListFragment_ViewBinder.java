/*
 * ViewBinder entry point that returns a LiveListFragmentBinder, whose constructor performs the
 * view lookups at once.
 */
package com.cyvoto.live.ui.main.live_poster;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveListFragment_ViewBinder implements ViewBinder<LiveListFragment> {
    @Override
    public Unbinder bind(Finder finder, LiveListFragment target, Object source) {
        return new LiveListFragmentBinder<>(target, finder, source);
    }

}
