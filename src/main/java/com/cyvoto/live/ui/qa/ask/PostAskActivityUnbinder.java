/*
 * Binds a PostAskActivity's views and later undoes that binding. The constructor looks up each
 * required view by id through the Finder and stores it in the activity's fields. It also hooks the
 * note row's click to target.onClick. unbind then nulls those same fields and removes the
 * listener. The description strings name the field or method, so a failed lookup can report which
 * one was missing.
 */
package com.cyvoto.live.ui.qa.ask;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.common.widget.CountEditText;

public class PostAskActivityUnbinder<T extends PostAskActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still detach the click listener after the activity's mLyNote field has
   * been nulled.
   */
  private View lyNoteView;

  public PostAskActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mkEt = finder.findRequiredViewAsType(source, com.cyvoto.live.R.id.postask_et, "field 'mkEt'", CountEditText.class);
    target.mPickerView = finder.findRequiredViewAsType(source, com.cyvoto.live.R.id.postask_pv, "field 'mPickerView'", ImagePickerView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, com.cyvoto.live.R.id.postask_tv_price, "field 'mTvPrice'", TextView.class);
    target.mSwPublic = finder.findRequiredViewAsType(source, com.cyvoto.live.R.id.postask_sw_public, "field 'mSwPublic'", CheckBox.class);
    target.mLyPublic = finder.findRequiredViewAsType(source, com.cyvoto.live.R.id.postask_ly_public, "field 'mLyPublic'", LinearLayout.class);
    // One lookup serves both the mLyNote field and the click hook, so the view is fetched untyped
    // here and cast on the next line.
    View view = finder.findRequiredView(source, com.cyvoto.live.R.id.postask_ly_note, "field 'mLyNote' and method 'onClick'");
    target.mLyNote = finder.castView(view, com.cyvoto.live.R.id.postask_ly_note, "field 'mLyNote'", LinearLayout.class);
    lyNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mkEt = null;
    target.mPickerView = null;
    target.mTvPrice = null;
    target.mSwPublic = null;
    target.mLyPublic = null;
    target.mLyNote = null;

    lyNoteView.setOnClickListener(null);
    lyNoteView = null;

    this.target = null;
  }
}
