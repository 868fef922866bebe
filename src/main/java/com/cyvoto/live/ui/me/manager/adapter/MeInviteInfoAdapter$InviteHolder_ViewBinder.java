/*
 * Supplies the ViewBinder that ButterKnife.bind uses for InviteHolder. It creates an
 * InviteHolderUnbinder, whose constructor performs the view lookups and which is returned so they
 * can be undone.
 */
package com.cyvoto.live.ui.me.manager.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeInviteInfoAdapter$InviteHolder_ViewBinder implements ViewBinder<MeInviteInfoAdapter.InviteHolder> {
  @Override public Unbinder bind(Finder finder, MeInviteInfoAdapter.InviteHolder target,
      Object source) {
    return new InviteHolderUnbinder<>(target, finder, source);
  }
}
