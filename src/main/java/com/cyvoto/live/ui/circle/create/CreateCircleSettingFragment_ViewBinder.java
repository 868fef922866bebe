/*
 * Butter Knife entry point for CreateCircleSettingFragment: bind returns a
 * CreateCircleSettingFragmentUnbinder, which does the lookups and click wiring.
 */
package com.cyvoto.live.ui.circle.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CreateCircleSettingFragment_ViewBinder implements ViewBinder<CreateCircleSettingFragment> {
  @Override public Unbinder bind(Finder finder, CreateCircleSettingFragment target,
      Object source) {
    return new CreateCircleSettingFragmentUnbinder<>(target, finder, source);
  }
}
