/*
 * Creates the dialog's unbinder, whose constructor performs all view lookups and click wiring at
 * once.
 */
package com.cyvoto.live.ui.answer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerShareDailog_ViewBinder implements ViewBinder<AnswerShareDailog> {
  @Override
  public Unbinder bind(Finder finder, final AnswerShareDailog target, Object source) {
    return new AnswerShareDailogUnbinder<>(target, finder, source);
  }
}
