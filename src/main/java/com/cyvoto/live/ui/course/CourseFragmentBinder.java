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
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.course_stickRecyclerView, "field 'recyclerView'", StickHeaderRecyclerView.class);
    target.header = finder.findRequiredView(source, R.id.layout_header, "field 'header'");
    target.headerText = finder.findRequiredViewAsType(source, R.id.tv_header, "field 'headerText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.header = null;
    target.headerText = null;

    this.target = null;
  }
}
