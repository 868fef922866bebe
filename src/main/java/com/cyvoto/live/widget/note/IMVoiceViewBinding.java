/*
 * Binds four required child views of an IMVoiceView to its fields: the voice text, the icon, the
 * text and a ProgressBar. unbind() clears them and the target, and throws if it is called again.
 */
package com.cyvoto.live.widget.note;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomProgressTextView;
import com.cyvoto.live.R;

public class IMVoiceViewBinding<T extends IMVoiceView> implements Unbinder {
  protected T target;

  public IMVoiceViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvVoice = finder.findRequiredViewAsType(source, R.id.re_edit_tv_voice, "field 'mTvVoice'", CustomProgressTextView.class);
    target.mIvVoice = finder.findRequiredViewAsType(source, R.id.re_edit_iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvTxt = finder.findRequiredViewAsType(source, R.id.re_edit_tv_txt, "field 'mTvTxt'", TextView.class);
    target.mPb = finder.findRequiredViewAsType(source, R.id.re_edit_pb, "field 'mPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The local copy keeps the null check and the clearing on one reference, even though
    // this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvVoice = null;
    target.mIvVoice = null;
    target.mTvTxt = null;
    target.mPb = null;

    this.target = null;
  }
}
