/*
 * Wires the income detail activity's recycler view and refresh layout to its fields by resource id
 * and nulls them on unbind; a second unbind throws.
 */
package com.cyvoto.live.ui.answer.income;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class IncomeDetialActivityBinder<T extends IncomeDetialActivity> implements Unbinder {
    protected T target;

    /**
     * Both lookups fail immediately if the source lacks the id or the view has another type, so
     * the source must already hold both views.
     */
    public IncomeDetialActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerview = finder.findRequiredViewAsType(source,
                R.id.common_recyclerview, "field 'mRecyclerview'",
                RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source,
                R.id.refresh_layout,
                "field 'mRefreshLayout'", CustomRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the cleared state is checked once and a repeated unbind is reported
        // rather than ignored.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerview = null;
        target.mRefreshLayout = null;
        this.target = null;
    }
}
