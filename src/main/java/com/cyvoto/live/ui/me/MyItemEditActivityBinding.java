/*
 * Assigns five required views of a MyItemEditActivity, two edit fields, two labels and a layout,
 * to its fields by id, and nulls them on unbind. No listeners are attached.
 */
package com.cyvoto.live.ui.me;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class MyItemEditActivityBinding<T extends MyItemEditActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails on a missing id, naming the field, so all five ids must be present in the
   * inflated layout.
   */
  public MyItemEditActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEt = finder.findRequiredViewAsType(source, R.id.item_et, "field 'mEt'", EditText.class);
    target.mEtSmall = finder.findRequiredViewAsType(source, R.id.item_et_small, "field 'mEtSmall'", EditText.class);
    target.mTvLimit = finder.findRequiredViewAsType(source, R.id.item_tv_limit, "field 'mTvLimit'", TextView.class);
    target.mTvNote = finder.findRequiredViewAsType(source, R.id.item_tv_note, "field 'mTvNote'", TextView.class);
    target.mLySmall = finder.findRequiredViewAsType(source, R.id.item_ll_small, "field 'mLySmall'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because target was nulled then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEt = null;
    target.mEtSmall = null;
    target.mTvLimit = null;
    target.mTvNote = null;
    target.mLySmall = null;

    // From here on the binding holds no reference to the activity, and calling unbind again is
    // rejected.
    this.target = null;
  }
}
