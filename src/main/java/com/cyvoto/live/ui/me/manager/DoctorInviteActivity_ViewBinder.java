/*
 * Butter Knife entry point for DoctorInviteActivity: each bind call returns a new
 * DoctorInviteActivityUnbinder, whose constructor performs the view lookups.
 */
package com.cyvoto.live.ui.me.manager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DoctorInviteActivity_ViewBinder implements ViewBinder<DoctorInviteActivity> {
    @Override
    public Unbinder bind(Finder finder, DoctorInviteActivity target, Object source) {
        return new DoctorInviteActivityUnbinder<>(target, finder, source);
    }
}
