/*
 * The constructor uses the ButterKnife Finder to assign the fragment's RecyclerView and refresh
 * layout from the source view. unbind() then sets both fields to null and drops the target, so the
 * views are no longer referenced.
 */
package com.cyvoto.live.ui.circle.more;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class MoreCircleFragmentUnbinder<T extends MoreCircleFragment> implements Unbinder {
  protected T target;

  public MoreCircleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
