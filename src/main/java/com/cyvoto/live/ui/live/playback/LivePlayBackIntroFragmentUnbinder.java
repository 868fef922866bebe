/*
 * Assigns the intro fragment's TextView from the source. unbind nulls it and the target, and a
 * second call throws.
 */
package com.cyvoto.live.ui.live.playback;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class LivePlayBackIntroFragmentUnbinder<T extends LivePlayBackIntroFragment> implements Unbinder {
  protected T target;

  public LivePlayBackIntroFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.introTv = finder.findRequiredViewAsType(source, R.id.fragment_live_playback_intro, "field 'introTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introTv = null;

    this.target = null;
  }
}
