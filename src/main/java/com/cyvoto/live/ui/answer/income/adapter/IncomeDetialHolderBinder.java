/*
 * Fills an income detail row holder's container and four text views from the given source by
 * resource id. unbind clears those five fields and the binder's reference to the holder, and only
 * one unbind is allowed.
 */
package com.cyvoto.live.ui.answer.income.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class IncomeDetialHolderBinder<T extends IncomeDetialAdapter.IncomeDetialHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the row lacks that id or the view is of another type, so the row
     * layout must contain all five views.
     */
    public IncomeDetialHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mLy = finder.findRequiredViewAsType(source, R.id.item_indetial_ly,
                "field 'mLy'", LinearLayout.class);
        target.mTvDesc = finder.findRequiredViewAsType(source,
                R.id.item_indetial_tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source,
                R.id.item_indetial_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source,
                R.id.item_indetial_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMoney = finder.findRequiredViewAsType(source,
                R.id.item_indetial_tv_money, "field 'mTvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets a second unbind fail fast with a clear message.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLy = null;
        target.mTvDesc = null;
        target.mTvTime = null;
        target.mTvTitle = null;
        target.mTvMoney = null;

        this.target = null;
    }
}
