/*
 * Binds ProfitDetailFragment's recycler view and refresh layout from the given source, throwing if
 * the inflated content lacks either id. unbind sets both fields and the stored target to null, so
 * a second unbind throws IllegalStateException.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class ProfitDetailFragmentUnbinder<T extends ProfitDetailFragment> implements Unbinder {
  protected T target;

  public ProfitDetailFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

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
