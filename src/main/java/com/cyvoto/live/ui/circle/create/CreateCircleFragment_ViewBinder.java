/*
 * Butter Knife entry point for CreateCircleFragment: bind returns a CreateCircleFragmentUnbinder,
 * which does the view lookups and click wiring.
 */
package com.cyvoto.live.ui.circle.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CreateCircleFragment_ViewBinder implements ViewBinder<CreateCircleFragment> {
  @Override public Unbinder bind(Finder finder, CreateCircleFragment target,
      Object source) {
    return new CreateCircleFragmentUnbinder<>(target, finder, source);
  }
}
