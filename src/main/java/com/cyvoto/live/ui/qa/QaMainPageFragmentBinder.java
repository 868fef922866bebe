/*
 * Binds QaMainPageFragment's refresh layout and vertical recycler view through a ButterKnife
 * Finder, which throws if either is missing, and unbind clears both fields and the target.
 */
package com.cyvoto.live.ui.qa;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class QaMainPageFragmentBinder<T extends QaMainPageFragment> implements Unbinder {
  protected T target;

  public QaMainPageFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
    target.mVerticalView = finder.findRequiredViewAsType(source, R.id.fragement_qa_recyclerview_vertical, "field 'mVerticalView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs again after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mVerticalView = null;

    this.target = null;
  }
}
