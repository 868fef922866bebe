/*
 * Binds a MicroCorseFragment's recycler view and refresh layout by resource id when constructed,
 * and nulls both in unbind; the target is cleared last, so a second unbind throws.
 */
package com.cyvoto.live.ui.microcourse.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class MicroCourseFragmentUnbinder<T extends MicroCorseFragment> implements Unbinder {
  protected T target;

  public MicroCourseFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail, so the layout must hold both
    // views.
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
