/*
 * Butter Knife ViewBinder for AudioView: bind hands target, finder and source to a new
 * AudioViewBinding and returns it as the Unbinder.
 */
package com.cyvoto.live.widget.note;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioView_ViewBinder implements ViewBinder<AudioView> {
  @Override
  public Unbinder bind(Finder finder, AudioView target, Object source) {
    return new AudioViewBinding<>(target, finder, source);
  }
}
