/*
 * Butter Knife entry point for CreateCircleActivity: bind returns a CreateCircleActivityUnbinder,
 * whose constructor performs the view lookup.
 */
package com.cyvoto.live.ui.circle.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CreateCircleActivity_ViewBinder implements ViewBinder<CreateCircleActivity> {
  @Override public Unbinder bind(Finder finder, CreateCircleActivity target,
      Object source) {
    return new CreateCircleActivityUnbinder<>(target, finder, source);
  }
}
