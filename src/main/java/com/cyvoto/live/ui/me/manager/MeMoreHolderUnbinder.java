/*
 * Binds the title text and nested list of a MeMoreHolder row from the row's view, and later clears
 * them. The constructor fills both holder fields at once. unbind may run only once, because a
 * second call finds target null and throws.
 */
package com.cyvoto.live.ui.me.manager;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class MeMoreHolderUnbinder<T extends MeMoreManagerActivity.MeMoreAdapter.MeMoreHolder> implements Unbinder {
    protected T target;

    public MeMoreHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup fails with an exception quoting the field description if the id is
        // missing or the view has another type.
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.manager_item_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.manager_item_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mRecyclerview = null;

        this.target = null;
    }
}
