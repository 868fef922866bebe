/*
 * Its name is the holder's binary name, CircleUserAdapter$CircleUserViewHolder, plus _ViewBinder,
 * so ButterKnife.bind in the holder's constructor resolves to this class, which delegates to
 * CircleUserViewHolderUnbinder.
 */
package com.cyvoto.live.ui.circle.join;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleUserAdapter$CircleUserViewHolder_ViewBinder
        implements ViewBinder<CircleUserAdapter.CircleUserViewHolder> {
    @Override
    public Unbinder bind(Finder finder,
            CircleUserAdapter.CircleUserViewHolder target, Object source) {
        return new CircleUserViewHolderUnbinder<>(target, finder, source);
    }
}
