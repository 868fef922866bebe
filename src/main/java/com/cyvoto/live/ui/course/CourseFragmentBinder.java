/*
 * Looks up the course list screen's refresh layout, sticky-header list, header container and
 * header text by id and stores them in the target fragment's fields. Unbind clears those fields
 * again.
 */
package com.cyvoto.live.ui.course;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.StickHeaderRecyclerView;
import com.cyvoto.live.R;

public class CourseFragmentBinder<T extends CourseFragment> implements Unbinder {
  protected T target;

  public CourseFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mRv = finder.findRequiredViewAsType(source, R.id.course_stickRecyclerView, "field 'mRv'", StickHeaderRecyclerView.class);
    // mHeader is kept as a plain View, so no type cast is checked for it.
    target.mHeader = finder.findRequiredView(source, R.id.layout_header, "field 'mHeader'");
    target.mTvHeader = finder.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRv = null;
    target.mHeader = null;
    target.mTvHeader = null;

    this.target = null;
  }
}
