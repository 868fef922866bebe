/*
 * ButterKnife binder for IMVoiceView: bind returns a new IMVoiceViewBinding for the target, which
 * serves as its Unbinder.
 */
package com.cyvoto.live.widget.note;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @hide 不对外直接使用 for butterknife
 */
public final class IMVoiceView_ViewBinder implements
    ViewBinder<IMVoiceView> {
  @Override
  public Unbinder bind(
      Finder finder, IMVoiceView target,
      Object source) {
    return new IMVoiceViewBinding<>(target, finder, source);
  }
}
