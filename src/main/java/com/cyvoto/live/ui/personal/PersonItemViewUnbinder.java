/*
 * Assigns the four child views of a PersonItemView to its fields by id and clears them again on
 * unbind, which can run only once.
 */
package com.cyvoto.live.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class PersonItemViewUnbinder<T extends PersonItemView> implements Unbinder {
  protected T target;

  /**
   * A missing id or a wrong view type makes the lookup throw here.
   */
  public PersonItemViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.presonal_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = finder.findRequiredViewAsType(source, R.id.presonal_tv_more, "field 'mTvMore'", TextView.class);
    target.mTvNodate = finder.findRequiredViewAsType(source, R.id.presonal_tv_nodate, "field 'mTvNodate'", TextView.class);
    target.mRecylerview = finder.findRequiredViewAsType(source, R.id.presonal_recylerview, "field 'mRecylerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvMore = null;
    target.mTvNodate = null;
    target.mRecylerview = null;

    this.target = null;
  }
}
