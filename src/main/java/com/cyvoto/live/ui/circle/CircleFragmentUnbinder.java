/*
 * Looks up four views of a CircleFragment's layout through the ButterKnife Finder and stores them
 * in the fragment's fields when constructed. unbind later nulls those fields so the fragment no
 * longer holds the views.
 */
package com.cyvoto.live.ui.circle;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.StickHeaderRecyclerView;
import com.cyvoto.live.R;

public class CircleFragmentUnbinder<T extends CircleFragment> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public CircleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRv = finder.findRequiredViewAsType(source, R.id.circle_sr, "field 'mRv'", StickHeaderRecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mHeader = finder.findRequiredView(source, R.id.circle_ly_header, "field 'mHeader'");
    target.mTvHeader = finder.findRequiredViewAsType(source, R.id.circle_tv_header, "field 'mTvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mRefreshLayout = null;
    target.mHeader = null;
    target.mTvHeader = null;

    // Clearing the reference makes any later unbind call throw.
    this.target = null;
  }
}
