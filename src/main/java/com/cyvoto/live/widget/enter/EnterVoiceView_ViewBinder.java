/*
 * Connects ButterKnife to EnterVoiceView: bind passes target, finder and source into a new
 * EnterVoiceViewViewBinder, returned as the Unbinder.
 */
package com.cyvoto.live.widget.enter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterVoiceView_ViewBinder implements ViewBinder<EnterVoiceView> {
  @Override
  public Unbinder bind(Finder finder, EnterVoiceView target, Object source) {
    return new EnterVoiceViewViewBinder<>(target, finder, source);
  }
}
