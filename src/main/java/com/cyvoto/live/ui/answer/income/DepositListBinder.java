/*
 * Looks up the deposit list screen's total and description text views and its recycler view by
 * resource id, stores them in the fragment's fields, and clears those fields again on unbind,
 * after which the binder cannot be unbound again.
 */
package com.cyvoto.live.ui.answer.income;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class DepositListBinder<T extends DepositListFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails at once if the view with that id is missing or is not of the given type;
     * the quoted field name only feeds that error message.
     */
    public DepositListBinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mTotalTv = finder.findRequiredViewAsType(source,
                R.id.fragment_depost_list_tv_total,
                "field 'mTotalTv'", TextView.class);
        target.mDescTv = finder.findRequiredViewAsType(source,
                R.id.fragment_depost_list_tv_desc,
                "field 'mDescTv'", TextView.class);
        target.mrRecyclerView = finder.findRequiredViewAsType(source,
                R.id.fragment_depost_list_recycleview,
                "field 'mrRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read into a local first so a second unbind is caught by the null check below instead of
        // writing to a cleared target.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTotalTv = null;
        target.mDescTv = null;
        target.mrRecyclerView = null;
        this.target = null;
    }
}
