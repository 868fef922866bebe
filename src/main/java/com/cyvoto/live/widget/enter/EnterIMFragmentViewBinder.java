/*
 * Binds an EnterIMFragment's input bar: its fields are filled from required views found by id, and
 * five views get debounced click listeners that forward to the fragment. The voice, add-image,
 * reward, picture-library and extension controls each keep a private View reference. unbind uses
 * those references to detach the listeners after nulling the fragment's fields. Every binding in
 * the constructor is required, so a layout lacking any of these ids fails at construction. After
 * unbind, target is null and a second call throws IllegalStateException.
 */
package com.cyvoto.live.widget.enter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class EnterIMFragmentViewBinder<T extends EnterIMFragment> implements Unbinder {
  protected T target;

  private View voiceView;

  private View imageView;

  private View rewardView;

  private View pictureView;

  private View extView;

  public EnterIMFragmentViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // mLyVoice is looked up as a RelativeLayout here, while EnterFragmentViewBinder binds the same
    // id as a LinearLayout, so each fragment's field type must match its own layout.
    target.mLyVoice = finder.findRequiredViewAsType(source, R.id.enter_ly_voice, "field 'mLyVoice'", RelativeLayout.class);
    View view = finder.findRequiredView(source, R.id.enter_iv_addvoice, "field 'mIvAddVoice' and method 'onVoiceClick'");
    target.mIvAddVoice = finder.castView(view, R.id.enter_iv_addvoice, "field 'mIvAddVoice'", ImageView.class);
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
    target.mEt = finder.findRequiredViewAsType(source, R.id.enter_et, "field 'mEt'", EditText.class);
    target.mRootView = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // In this layout the add-image control is a TextView with id enter_tv_addimage, even though it
    // is stored in mIvAddimage; castView checks it against TextView.
    view = finder.findRequiredView(source, R.id.enter_tv_addimage, "field 'mIvAddimage' and method 'onImageClick'");
    target.mIvAddimage = finder.castView(view, R.id.enter_tv_addimage, "field 'mIvAddimage'", TextView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    // The reward image is both a field and a click target, like the voice and add-image controls
    // above.
    view = finder.findRequiredView(source, R.id.enter_img_reward, "field 'mImgReward' and method 'onRewardClick'");
    target.mImgReward = finder.castView(view, R.id.enter_img_reward, "field 'mImgReward'", ImageView.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRewardClick(v);
      }
    });
    // This view is bound only for its click; no fragment field receives it, so pictureView is the
    // only reference unbind can use to detach it.
    view = finder.findRequiredView(source, R.id.enter_tv_picture, "method 'onPiclibClick'");
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPiclibClick(v);
      }
    });
    // The extension toggle image; the panel it belongs with, mLyExt, is bound plainly after it
    // with no listener.
    view = finder.findRequiredView(source, R.id.enterim_iv_ext, "field 'mIvExt' and method 'onExtClick'");
    target.mIvExt = finder.castView(view, R.id.enterim_iv_ext, "field 'mIvExt'", ImageView.class);
    extView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtClick(v);
      }
    });
    target.mLyExt = finder.findRequiredViewAsType(source, R.id.enter_ly_ext, "field 'mLyExt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, so a second call fails here.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The fragment fields are nulled in the same set the constructor filled, including mImgReward,
    // mIvExt and mLyExt, which EnterFragmentViewBinder does not have.
    target.mLyVoice = null;
    target.mIvAddVoice = null;
    target.mLyMenu = null;
    target.mTvTime = null;
    target.mIvVoice = null;
    target.mImageMic = null;
    target.mTvrecordingHint = null;
    target.mTvSend = null;
    target.mLybgVoice = null;
    target.mEt = null;
    target.mRootView = null;
    target.mIvAddimage = null;
    target.mImgReward = null;
    target.mIvExt = null;
    target.mLyExt = null;

    // Each listener holds target, so removing all of them keeps views that outlive the fragment from
    // retaining it.
    voiceView.setOnClickListener(null);
    voiceView = null;

    imageView.setOnClickListener(null);
    imageView = null;

    rewardView.setOnClickListener(null);
    rewardView = null;

    pictureView.setOnClickListener(null);
    pictureView = null;

    extView.setOnClickListener(null);
    extView = null;

    // Cleared last so the guard above rejects any repeat call.
    this.target = null;
  }
}
