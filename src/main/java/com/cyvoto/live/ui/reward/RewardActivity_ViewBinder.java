/*
 * Lets ButterKnife bind a RewardActivity by creating a RewardActivityUnbinder, whose constructor
 * fills the views and whose unbind clears them.
 */
package com.cyvoto.live.ui.reward;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardActivity_ViewBinder implements ViewBinder<RewardActivity> {
  @Override
  public Unbinder bind(Finder finder, RewardActivity target, Object source) {
    return new RewardActivityUnbinder<>(target, finder, source);
  }
}
