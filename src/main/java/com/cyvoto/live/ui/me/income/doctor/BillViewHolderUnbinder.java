/*
 * Binds the four text views of a bill list row to its view holder's fields and later clears them;
 * the constructor looks each one up by id in the source view, and unbind nulls them so the holder
 * no longer references the views.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class BillViewHolderUnbinder<T extends RewardBillActivity.BillAdapter.BillViewHolder> implements Unbinder {
  protected T target;

  public BillViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a row layout without one of these ids fails here.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.bill_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.bill_item_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.bill_item_tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.bill_item_tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvContent = null;
    target.mTvTime = null;

    this.target = null;
  }
}
