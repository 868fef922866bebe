/*
 * Assigns the withdraw record activity's recycler view and refresh layout from the given source by
 * id, and nulls both on unbind.
 */
package com.cyvoto.live.ui.answer.income;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class WithdrawRecordActivityBinder<T extends WithdrawRecordActivity>
    implements Unbinder
{
  protected T target;

  /**
   * Lookups throw if either id is missing or has the wrong type; the quoted names appear only in
   * that error.
   */
  public WithdrawRecordActivityBinder(final T target, Finder finder, Object source)
  {
    this.target = target;

    target.mRecyclerview = finder.findRequiredViewAsType(source,
        R.id.common_recyclerview, "field 'mRecyclerview'",
        RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source,
        R.id.refresh_layout,
        "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind()
  {
    // A null target means unbind already ran; calling it again throws instead of passing silently.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
