/*
 * Assigns ProfitCourseHolder's five view fields by id in its constructor and sets them back to
 * null in unbind, dropping the holder's references to the row views.
 */
package com.cyvoto.live.ui.me.income.doctor.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class ProfitCourseHolderUnbinder<T extends ProfitCourseAdapter.ProfitCourseHolder> implements Unbinder {
  protected T target;

  public ProfitCourseHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an id is absent from the source
    // or its view is not of the given class.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.procourse_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.procourse_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLy = finder.findRequiredViewAsType(source, R.id.procourse_ly, "field 'mLy'", LinearLayout.class);
    target.mBtnDetail = finder.findRequiredViewAsType(source, R.id.procourse_btn_detail, "field 'mBtnDetail'", TextView.class);
    target.mTvTotal = finder.findRequiredViewAsType(source, R.id.procourse_tv_total, "field 'mTvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: it clears target at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mLy = null;
    target.mBtnDetail = null;
    target.mTvTotal = null;

    this.target = null;
  }
}
