/*
 * Binds a CirclePublicActivity by building a CirclePublicActivityUnbinder from the finder, target
 * and source, and returns it so the bindings can be released later.
 */
package com.cyvoto.live.ui.circle.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CirclePublicActivity_ViewBinder implements ViewBinder<CirclePublicActivity> {
  @Override
  public Unbinder bind(Finder finder, CirclePublicActivity target, Object source) {
    return new CirclePublicActivityUnbinder<>(target, finder, source);
  }
}
