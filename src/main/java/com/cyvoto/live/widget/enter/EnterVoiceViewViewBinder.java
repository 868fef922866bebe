/*
 * Binds six required views of an EnterVoiceView by id into its fields, and nulls them again on
 * unbind. No click listeners are attached, so unlike the fragment binders it keeps no View fields
 * to clean up. A missing id fails at construction.
 */
package com.cyvoto.live.widget.enter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class EnterVoiceViewViewBinder<T extends EnterVoiceView> implements Unbinder {
  protected T target;

  public EnterVoiceViewViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLyVoice = finder.findRequiredViewAsType(source, R.id.enter_ly_voice, "field 'mLyVoice'", LinearLayout.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.enter_tv_time, "field 'mTvTime'", TextView.class);
    target.mIvVoice = finder.findRequiredViewAsType(source, R.id.enter_iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mImageMic = finder.findRequiredViewAsType(source, R.id.mic_image, "field 'mImageMic'", ImageView.class);
    target.mTvrecordingHint = finder.findRequiredViewAsType(source, R.id.recording_hint, "field 'mTvrecordingHint'", TextView.class);
    target.mLybgVoice = finder.findRequiredViewAsType(source, R.id.ly_video, "field 'mLybgVoice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows unbind has already run, so a second call throws rather than silently
    // doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mLyVoice = null;
    target.mTvTime = null;
    target.mIvVoice = null;
    target.mImageMic = null;
    target.mTvrecordingHint = null;
    target.mLybgVoice = null;

    // Cleared so the guard above catches any later call.
    this.target = null;
  }
}
