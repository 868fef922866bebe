/*
 * Supplies the view binder for DoctorPersonalInfoActivity, returning a
 * DoctorPersonalInfoActivityUnbinder built from the target, the finder and the source.
 */
package com.cyvoto.live.ui.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorPersonalInfoActivity_ViewBinder implements ViewBinder<DoctorPersonalInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, DoctorPersonalInfoActivity target, Object source) {
        return new DoctorPersonalInfoActivityUnbinder<>(target, finder, source);
    }
}
