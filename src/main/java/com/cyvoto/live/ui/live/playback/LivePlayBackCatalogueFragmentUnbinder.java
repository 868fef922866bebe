/*
 * Looks up the catalogue fragment's RecyclerView and tip view from the source and assigns them to
 * its fields, with no click wiring. unbind nulls both fields and the target. A second unbind call
 * throws.
 */
package com.cyvoto.live.ui.live.playback;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class LivePlayBackCatalogueFragmentUnbinder<T extends LivePlayBackCatalogueFragment> implements Unbinder {
  protected T target;

  public LivePlayBackCatalogueFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The typed lookup also checks that the found view is a RecyclerView.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tip = finder.findRequiredView(source, R.id.fragment_live_playback_catalogue_tip, "field 'tip'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tip = null;

    this.target = null;
  }
}
