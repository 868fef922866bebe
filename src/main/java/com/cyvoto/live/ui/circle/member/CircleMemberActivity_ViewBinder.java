/*
 * Butter Knife view binder for the member screen; bind delegates the view lookups and the search
 * text listener to CircleMemberActivityUnbinder.
 */
package com.cyvoto.live.ui.circle.member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleMemberActivity_ViewBinder
    implements ViewBinder<CircleMemberActivity> {
  @Override
  public Unbinder bind(Finder finder, CircleMemberActivity target, Object source) {
    return new CircleMemberActivityUnbinder<>(target, finder, source);
  }
}
