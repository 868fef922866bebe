/*
 * Butter Knife unbinder for NotifyMsgActivity: the constructor looks up the list and refresh views
 * by id and writes them into the activity's fields. unbind clears those fields and then the
 * target.
 */
package com.cyvoto.live.ui.me.notify;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class NotifyMsgActivityUnbinder<T extends NotifyMsgActivity> implements Unbinder {
  protected T target;

  public NotifyMsgActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
