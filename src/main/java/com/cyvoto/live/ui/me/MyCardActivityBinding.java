/*
 * Looks up six required views of a MyCardActivity by id and assigns them to its fields, then nulls
 * those fields on unbind. No click listeners are attached, so the only state kept here is the
 * target.
 */
package com.cyvoto.live.ui.me;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyCardActivityBinding<T extends MyCardActivity> implements Unbinder {
  protected T target;

  /**
   * Any id missing from source makes the lookup fail, reporting the quoted field name.
   */
  public MyCardActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.mycard_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mImgQr = finder.findRequiredViewAsType(source, R.id.mycard_img_qr, "field 'mImgQr'", ImageView.class);
    target.mLyBg = finder.findRequiredViewAsType(source, R.id.mycard_ly_bg, "field 'mLyBg'", LinearLayout.class);
    target.mLyFg = finder.findRequiredViewAsType(source, R.id.mycard_ly_fg, "field 'mLyFg'", LinearLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mycard_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHos = finder.findRequiredViewAsType(source, R.id.mycard_tv_hosp, "field 'mTvHos'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind would find target already null and throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mImgQr = null;
    target.mLyBg = null;
    target.mLyFg = null;
    target.mTvTitle = null;
    target.mTvHos = null;

    // Dropping target marks the binding as cleared for the check above.
    this.target = null;
  }
}
