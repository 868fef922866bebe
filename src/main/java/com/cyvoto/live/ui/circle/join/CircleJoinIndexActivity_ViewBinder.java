/*
 * ButterKnife finds this binder for CircleJoinIndexActivity by the activity's name plus
 * _ViewBinder. bind hands the work to a new CircleJoinIndexActivityUnbinder, whose constructor
 * does the binding.
 */
package com.cyvoto.live.ui.circle.join;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleJoinIndexActivity_ViewBinder
        implements ViewBinder<CircleJoinIndexActivity> {
    @Override
    public Unbinder bind(Finder finder,
            CircleJoinIndexActivity target, Object source) {
        return new CircleJoinIndexActivityUnbinder<>(target, finder, source);
    }
}
