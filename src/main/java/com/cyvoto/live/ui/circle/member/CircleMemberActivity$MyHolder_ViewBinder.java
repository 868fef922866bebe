/*
 * Butter Knife view binder for the member row holder; bind hands the holder and its view source to
 * MyHolderUnbinder, which does the lookups.
 */
package com.cyvoto.live.ui.circle.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleMemberActivity$MyHolder_ViewBinder
    implements ViewBinder<CircleMemberActivity.MyHolder> {
  @Override
  public Unbinder bind(Finder finder, CircleMemberActivity.MyHolder target, Object source) {
    return new MyHolderUnbinder<>(target, finder, source);
  }
}
