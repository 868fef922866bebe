/*
 * Binds the price label and check box of one row holder in the setting fragment's SelectAdapter
 * and clears them in unbind. No listeners are attached, so unbind only nulls the two fields and
 * target, and a second call throws.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class SelectViewHolderUnbinder<T extends CreateCourseSettingFragment.SelectAdapter.SelectViewHolder> implements Unbinder {
   protected T target;

   public SelectViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvPrice = finder.findRequiredViewAsType(source, R.id.create_course_item_tv_price, "field 'mTvPrice'", TextView.class);
      target.mCheckbox = finder.findRequiredViewAsType(source, R.id.create_course_item_checkbox, "field 'mCheckbox'", CheckBox.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvPrice = null;
      target.mCheckbox = null;

      this.target = null;
   }
}
