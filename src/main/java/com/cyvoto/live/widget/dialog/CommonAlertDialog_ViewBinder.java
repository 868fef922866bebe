/*
 * A ButterKnife binder that returns a new AlertDialogViewBinder for the dialog, finder and source
 * as its Unbinder.
 */
package com.cyvoto.live.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonAlertDialog_ViewBinder implements ViewBinder<CommonAlertDialog> {
    @Override
    public Unbinder bind(Finder finder, CommonAlertDialog target, Object source) {
        return new AlertDialogViewBinder<>(target, finder, source);
    }
}
