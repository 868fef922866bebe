/*
 * Binds a LiveStartActivity by returning an unbinder built from the target, the finder and the
 * source.
 */
package com.cyvoto.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveStartActivity_ViewBinder implements ViewBinder<LiveStartActivity> {
    @Override
    public Unbinder bind(Finder finder, LiveStartActivity target, Object source) {
        return new LiveStartActivityUnbinder<>(target,finder, source);
    }
}
