/*
 * Creates the activity's unbinder, whose constructor does all view lookups and click wiring
 * immediately.
 */
package com.cyvoto.live.ui.answer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainAnswerActivity_ViewBinder implements ViewBinder<MainAnswerActivity> {
  @Override
  public Unbinder bind(Finder finder, final MainAnswerActivity target, Object source) {
    return new MainAnswerActivityUnbinder<>(target, finder, source);
  }
}
