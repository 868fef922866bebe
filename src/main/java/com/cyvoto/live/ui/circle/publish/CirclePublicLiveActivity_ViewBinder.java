/*
 * Binds a CirclePublicLiveActivity by creating its unbinder, whose constructor does all the view
 * lookups and click wiring.
 */
package com.cyvoto.live.ui.circle.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CirclePublicLiveActivity_ViewBinder implements ViewBinder<CirclePublicLiveActivity> {
  @Override
  public Unbinder bind(Finder finder, CirclePublicLiveActivity target,
      Object source) {
    return new CirclePublicLiveActivityUnbinder<>(target, finder, source);
  }
}
