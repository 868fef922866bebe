/*
 * Wires CreateCircleFragment's views. The constructor looks up each required view in source and
 * assigns it to the target's field. It also attaches debounced click listeners to the cover image,
 * the upload label and the category row, and all three call target.onClick, which tells them apart
 * by view id. The clickable views are kept in private fields so that unbind can detach their
 * listeners. unbind nulls the target's fields, the listeners and the target itself, so a second
 * call throws IllegalStateException.
 */
package com.cyvoto.live.ui.circle.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CountEditText;
import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CreateCircleFragmentUnbinder<T extends CreateCircleFragment> implements Unbinder {
  protected T target;

  private View viewSdBg;

  private View viewTvUpload;

  private View viewLyCategory;

  public CreateCircleFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is looked up once, then cast, because the same view serves both as a field and as a
    // click source. The description string is used in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.ccfragment_sd_bg, "field 'mSdBg' and method 'onClick'");
    target.mSdBg = finder.castView(view, R.id.ccfragment_sd_bg, "field 'mSdBg'", SimpleDraweeView.class);
    viewSdBg = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ccfragment_tv_upload, "field 'mTvUpload' and method 'onClick'");
    target.mTvUpload = finder.castView(view, R.id.ccfragment_tv_upload, "field 'mTvUpload'", TextView.class);
    viewTvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtName = finder.findRequiredViewAsType(source, R.id.ccfragment_et_name, "field 'mEtName'", EditText.class);
    target.mTvCategory = finder.findRequiredViewAsType(source, R.id.ccfragment_tv_category, "field 'mTvCategory'", TextView.class);
    target.mEtDesc = finder.findRequiredViewAsType(source, R.id.ccfragment_et_desc, "field 'mEtDesc'", CountEditText.class);
    target.mLyUpload = finder.findRequiredView(source, R.id.ccfragment_ly_upload, "field 'mLyUpload'");
    target.mIvIcon = finder.findRequiredView(source, R.id.ccfragment_iv_icon, "field 'mIvIcon'");
    target.mRootView = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // The category row has no field, only a click handler, so it is kept just in viewLyCategory
    // for unbinding.
    view = finder.findRequiredView(source, R.id.ccfragment_ly_category, "method 'onClick'");
    viewLyCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSdBg = null;
    target.mTvUpload = null;
    target.mEtName = null;
    target.mTvCategory = null;
    target.mEtDesc = null;
    target.mLyUpload = null;
    target.mIvIcon = null;
    target.mRootView = null;

    // Removing the listeners means the views no longer refer to target after unbinding.
    viewSdBg.setOnClickListener(null);
    viewSdBg = null;
    viewTvUpload.setOnClickListener(null);
    viewTvUpload = null;
    viewLyCategory.setOnClickListener(null);
    viewLyCategory = null;

    this.target = null;
  }
}
