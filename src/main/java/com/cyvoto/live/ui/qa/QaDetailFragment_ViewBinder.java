/*
 * Connects ButterKnife's ViewBinder lookup for QaDetailFragment to QaDetailFragmentBinder, which
 * receives the fragment, the finder and the source to bind views from.
 */
package com.cyvoto.live.ui.qa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QaDetailFragment_ViewBinder
        implements ViewBinder<QaDetailFragment> {
    @Override
    public Unbinder bind(Finder finder,
                               QaDetailFragment target, Object source) {
        return new QaDetailFragmentBinder<>(target, finder, source);
    }
}
