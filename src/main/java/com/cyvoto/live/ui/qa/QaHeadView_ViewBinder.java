/*
 * Connects ButterKnife's ViewBinder lookup for QaHeadView to QaHeadViewBinder, passing the target,
 * the finder and the source view.
 */
package com.cyvoto.live.ui.qa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QaHeadView_ViewBinder
        implements ViewBinder<QaHeadView> {
    @Override
    public Unbinder bind(Finder finder,
                               QaHeadView target, Object source) {
        return new QaHeadViewBinder<>(target, finder, source);
    }
}
