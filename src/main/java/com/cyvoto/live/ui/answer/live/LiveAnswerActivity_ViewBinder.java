/*
 * Binds a LiveAnswerActivity's views by handing the target, the finder and the view source to a
 * new LiveAnswerActivity_Unbinder, and returns that unbinder.
 */
package com.cyvoto.live.ui.answer.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveAnswerActivity_ViewBinder implements ViewBinder<LiveAnswerActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveAnswerActivity target, Object source) {
    return new LiveAnswerActivity_Unbinder<>(target, finder, source);
  }
}
