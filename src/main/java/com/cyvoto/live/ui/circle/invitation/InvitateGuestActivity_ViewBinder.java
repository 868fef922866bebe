/*
 * Gives ButterKnife the entry point for InvitateGuestActivity: each bind call creates a new
 * unbinder, which does the lookups at once.
 */
package com.cyvoto.live.ui.circle.invitation;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public final class InvitateGuestActivity_ViewBinder implements ViewBinder<InvitateGuestActivity> {
  @Override public Unbinder bind(Finder finder, InvitateGuestActivity target, Object source) {
    return new InvitateGuestActivityUnbinder<>(target, finder, source);
  }
}
