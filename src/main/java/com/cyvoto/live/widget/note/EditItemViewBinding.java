/*
 * Looks up nine required child views of an EditItemView through the Finder and assigns them to the
 * target's fields: the main EditText, the two side EditTexts, the image, the voice views and the
 * layouts. The constructor must finish before unbind(). unbind() nulls the same nine fields and
 * forgets the target.
 */
package com.cyvoto.live.widget.note;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomProgressTextView;
import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class EditItemViewBinding<T extends EditItemView> implements Unbinder {
  protected T target;

  public EditItemViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookups run in order, and the first one that fails throws and stops the rest. That
    // leaves the later fields of the target unset.
    target.mEditEt = finder.findRequiredViewAsType(source, R.id.re_edit_et, "field 'mEditEt'", EditText.class);
    target.mTvVoice = finder.findRequiredViewAsType(source, R.id.re_edit_tv_voice, "field 'mTvVoice'", CustomProgressTextView.class);
    target.mSdImage = finder.findRequiredViewAsType(source, R.id.re_edit_sd_image, "field 'mSdImage'", SimpleDraweeView.class);
    target.mLy = finder.findRequiredViewAsType(source, R.id.re_edit_ly, "field 'mLy'", LinearLayout.class);
    target.mEtLeft = finder.findRequiredViewAsType(source, R.id.re_edit_et_left, "field 'mEtLeft'", EditText.class);
    target.mEtRight = finder.findRequiredViewAsType(source, R.id.re_edit_et_right, "field 'mEtRight'", EditText.class);
    target.mIvVoice = finder.findRequiredViewAsType(source, R.id.re_edit_iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mLyVoice = finder.findRequiredViewAsType(source, R.id.re_edit_ly_voice, "field 'mLyVoice'", FrameLayout.class);
    target.mTvTxt = finder.findRequiredViewAsType(source, R.id.re_edit_tv_txt, "field 'mTvTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind() finds the target already null and throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditEt = null;
    target.mTvVoice = null;
    target.mSdImage = null;
    target.mLy = null;
    target.mEtLeft = null;
    target.mEtRight = null;
    target.mIvVoice = null;
    target.mLyVoice = null;
    target.mTvTxt = null;

    // Dropping the target also lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
