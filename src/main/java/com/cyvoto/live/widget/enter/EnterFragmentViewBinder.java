/*
 * Wires the views of an EnterFragment layout into the fragment's fields and sends two taps to its
 * handlers, then undoes all of it on unbind. The constructor looks up each required view by id in
 * source through finder, casting it where a type is given. The enter_iv_addvoice view gets a
 * debounced click listener that calls onVoiceClick, and the enter_iv_addimage view gets one that
 * calls onImageClick. Both views are also kept in private fields so that unbind can detach their
 * listeners. unbind nulls every field it set and clears target, so calling it a second time
 * throws.
 */
package com.cyvoto.live.widget.enter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.image_support.imghandle.rcpickview.RCPickerView;
import com.cyvoto.live.R;

public class EnterFragmentViewBinder<T extends EnterFragment> implements Unbinder {
  protected T target;

  private View voiceView;

  private View imageView;

  public EnterFragmentViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLyVoice = finder.findRequiredViewAsType(source, R.id.enter_ly_voice, "field 'mLyVoice'", LinearLayout.class);
    // One view serves as both the mIvAddVoice field and the onVoiceClick trigger, so the
    // description names both for Butter Knife's error message if the id is missing.
    View view = finder.findRequiredView(source, R.id.enter_iv_addvoice, "field 'mIvAddVoice' and method 'onVoiceClick'");
    target.mIvAddVoice = finder.castView(view, R.id.enter_iv_addvoice, "field 'mIvAddVoice'", ImageView.class);
    // Kept so unbind can remove the listener, whose anonymous class captures target.
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceClick();
      }
    });
    target.mLyMenu = finder.findRequiredView(source, R.id.enter_ly_menu, "field 'mLyMenu'");
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.enter_tv_time, "field 'mTvTime'", TextView.class);
    target.mIvVoice = finder.findRequiredViewAsType(source, R.id.enter_iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mImageMic = finder.findRequiredViewAsType(source, R.id.mic_image, "field 'mImageMic'", ImageView.class);
    target.mTvrecordingHint = finder.findRequiredViewAsType(source, R.id.recording_hint, "field 'mTvrecordingHint'", TextView.class);
    target.mTvSend = finder.findRequiredViewAsType(source, R.id.enter_tv_send, "field 'mTvSend'", TextView.class);
    target.mLybgVoice = finder.findRequiredViewAsType(source, R.id.ly_video, "field 'mLybgVoice'", LinearLayout.class);
    target.mRcNode = finder.findRequiredViewAsType(source, R.id.enter_rc_node, "field 'mRcNode'", RCPickerView.class);
    target.mEt = finder.findRequiredViewAsType(source, R.id.enter_et, "field 'mEt'", EditText.class);
    target.mRootView = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // The shared view variable is reused here; voiceView already holds the first trigger, so
    // nothing is lost.
    view = finder.findRequiredView(source, R.id.enter_iv_addimage, "field 'mIvAddimage' and method 'onImageClick'");
    target.mIvAddimage = finder.castView(view, R.id.enter_iv_addimage, "field 'mIvAddimage'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, so the repeat call fails here instead of on the
    // nulled view fields below.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mLyVoice = null;
    target.mIvAddVoice = null;
    target.mLyMenu = null;
    target.mTvTime = null;
    target.mIvVoice = null;
    target.mImageMic = null;
    target.mTvrecordingHint = null;
    target.mTvSend = null;
    target.mLybgVoice = null;
    target.mRcNode = null;
    target.mEt = null;
    target.mRootView = null;
    target.mIvAddimage = null;

    // The listener is detached before the field is dropped; otherwise the view would keep target
    // reachable through the listener's captured reference.
    voiceView.setOnClickListener(null);
    voiceView = null;

    imageView.setOnClickListener(null);
    imageView = null;

    // Cleared last, so the guard at the top rejects any later unbind.
    this.target = null;
  }
}
