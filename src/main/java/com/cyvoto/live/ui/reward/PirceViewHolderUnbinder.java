/*
 * Fills and clears the mTvPrice field of a price-list row holder. The constructor finds
 * price_item_tv_price through the Finder, and unbind nulls it, throwing IllegalStateException when
 * called a second time.
 */
package com.cyvoto.live.ui.reward;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class PirceViewHolderUnbinder<T extends RewardActivity.PriceAdapter.PirceViewHolder> implements Unbinder {
  protected T target;

  public PirceViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.price_item_tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPrice = null;

    this.target = null;
  }
}
