/*
 * Butter Knife unbinder for MyOrderFragment: the constructor finds the empty view, refresh layout
 * and list by id and assigns them to the fragment's fields. unbind clears all three and then the
 * target.
 */
package com.cyvoto.live.ui.me.order;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class MyOrderFragmentUnbinder<T extends MyOrderFragment> implements Unbinder {
  protected T target;

  public MyOrderFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.emptyView = finder.findRequiredView(source, R.id.tv_empty, "field 'emptyView'");
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
