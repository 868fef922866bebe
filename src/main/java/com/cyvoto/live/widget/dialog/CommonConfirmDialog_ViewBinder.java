/*
 * A ButterKnife binder that returns a new ConfirmDialogViewBinder for the dialog, finder and
 * source as its Unbinder.
 */
package com.cyvoto.live.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonConfirmDialog_ViewBinder implements ViewBinder<CommonConfirmDialog> {
    @Override
    public Unbinder bind(Finder finder, CommonConfirmDialog target, Object source) {
        return new ConfirmDialogViewBinder<>(target, finder, source);
    }
}
