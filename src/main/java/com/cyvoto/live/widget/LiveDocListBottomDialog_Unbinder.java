/*
 * Sets the LiveDocListBottomDialog's mRecyclerView to the doc_listview view, checked as a
 * RecyclerView, when constructed, and clears that field in unbind.
 */
package com.cyvoto.live.widget;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class LiveDocListBottomDialog_Unbinder<T extends LiveDocListBottomDialog> implements Unbinder {
  protected T target;

  public LiveDocListBottomDialog_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.doc_listview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so unbinding works once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
