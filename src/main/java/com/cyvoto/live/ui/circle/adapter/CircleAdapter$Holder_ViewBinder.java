/*
 * Binds a CircleAdapter.Holder's views by creating a CircleHolderBinder for it and returning that
 * binder as the Unbinder used to release them.
 */
package com.cyvoto.live.ui.circle.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleAdapter$Holder_ViewBinder implements ViewBinder<CircleAdapter.Holder> {
    @Override
    public Unbinder bind(Finder finder, final CircleAdapter.Holder target, Object source) {
        return new CircleHolderBinder<>(target, finder, source);
    }
}
