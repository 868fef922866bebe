/*
 * Binds the three view fields of CourseEvaluateFragment by id from the given source, and clears
 * them again on unbind. All lookups happen in the constructor. unbind may run only once; a second
 * call throws because target has been cleared.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class CourseEvaluateFragmentUnbinder<T extends CourseEvaluateFragment>
    implements Unbinder {
  protected T target;

  public CourseEvaluateFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class. The
    // quoted text names the field in that error.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
    target.evaluationCountTv = finder.findRequiredViewAsType(source, R.id.fragment_course_evaluation_count, "field 'evaluationCountTv'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.fragment_course_evaluation_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.evaluationCountTv = null;
    target.recyclerView = null;

    this.target = null;
  }
}
