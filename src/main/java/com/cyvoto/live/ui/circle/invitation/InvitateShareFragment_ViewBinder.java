/*
 * Gives ButterKnife the entry point for InvitateShareFragment, creating an unbinder that wires the
 * three click listeners at once.
 */
package com.cyvoto.live.ui.circle.invitation;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public final class InvitateShareFragment_ViewBinder implements ViewBinder<InvitateShareFragment> {
  @Override public Unbinder bind(Finder finder, InvitateShareFragment target, Object source) {
    return new InvitateShareFragmentUnbinder<>(target, finder, source);
  }
}
