/*
 * Adapter that shows only the header view. getItemCount is 1 when a header exists and 0 otherwise,
 * so position 0 always maps to the header type and onCreateViewHolder wraps that same view.
 * Nothing is bound per position because the header holder fills its own views.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PosterDetailAdapter extends RecyclerView.Adapter {
  private View headerView;
  public final int viewTypeHeader = 1;
  public final int viewTypeItem   = 2;

  public PosterDetailAdapter(View headerView) {
    this.headerView = headerView;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == viewTypeHeader) {
      return new RecyclerView.ViewHolder(headerView) {

      };
    } else {
      // Never requested while the item count is at most 1 and position 0 is the header.
      return null;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public int getItemCount() {
    return headerView == null ? 0 : 1;
  }

  @Override
  public int getItemViewType(int position) {
    if (headerView != null && position == 0) {
      return viewTypeHeader;
    }
    return viewTypeItem;
  }
}
