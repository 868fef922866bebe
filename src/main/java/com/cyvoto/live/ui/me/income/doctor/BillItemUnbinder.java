/*
 * Fills a bill row holder's four TextView fields from its view and later clears them. The
 * constructor does the lookups, so the holder is usable as soon as it returns, and unbind may run
 * only once.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class BillItemUnbinder<T extends RewardBillActivity.BillAdapter.BillViewHolder> implements Unbinder {
    protected T target;

    public BillItemUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from the source or its
        // view is not a TextView. A layout change therefore fails at bind time rather than as a
        // null later.
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.bill_item_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvPrice = finder.findRequiredViewAsType(source, R.id.bill_item_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.bill_item_tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.bill_item_tv_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvPrice = null;
        target.mTvContent = null;
        target.mTvTime = null;

        this.target = null;
    }
}
