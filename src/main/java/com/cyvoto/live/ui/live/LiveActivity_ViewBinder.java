/*
 * Plugs into the view-binding library: given a finder and a source, it creates the binding for a
 * LiveActivity and returns it as the Unbinder the caller later releases.
 */
package com.cyvoto.live.ui.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveActivity_ViewBinder implements ViewBinder<LiveActivity> {
    @Override
    public Unbinder bind(Finder finder, LiveActivity target, Object source) {
        return new LiveActivity_ViewBinding<>(target, finder, source);
    }
}
