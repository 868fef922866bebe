/*
 * Looks up three required child views of an AudioView through the Finder and stores them in the
 * target's fields. unbind() sets those fields back to null and drops the target, so each binding
 * can be unbound once.
 */
package com.cyvoto.live.widget.note;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomProgressTextView;
import com.cyvoto.live.R;

public class AudioViewBinding<T extends AudioView> implements Unbinder {
  protected T target;

  public AudioViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, and the
    // quoted field text goes into the error message.
    target.mTvVoice = finder.findRequiredViewAsType(source, R.id.re_edit_tv_voice, "field 'mTvVoice'", CustomProgressTextView.class);
    target.mIvVoice = finder.findRequiredViewAsType(source, R.id.re_edit_iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvTxt = finder.findRequiredViewAsType(source, R.id.re_edit_tv_txt, "field 'mTvTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvVoice = null;
    target.mIvVoice = null;
    target.mTvTxt = null;

    this.target = null;
  }
}
