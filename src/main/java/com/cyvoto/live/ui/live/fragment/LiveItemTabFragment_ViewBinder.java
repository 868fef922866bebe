/*
 * Serves as ButterKnife's entry point for LiveItemTabFragment. bind builds the unbinder, whose
 * constructor does all lookups and click wiring, and returns it so the caller can undo them later.
 */
package com.cyvoto.live.ui.live.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveItemTabFragment_ViewBinder implements ViewBinder<LiveItemTabFragment> {
    @Override
    public Unbinder bind(Finder finder, LiveItemTabFragment target, Object source) {
        return new LiveItemTabFragmentUnbinder<>(target, finder, source);
    }
}
