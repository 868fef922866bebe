/*
 * Binds the fragment's RecyclerView and refresh layout: it finds each view in the source by id,
 * assigns it to the fragment's field, and clears both fields again on unbind.
 */
package com.cyvoto.live.ui.main.live_poster;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class LiveListFragmentBinder<T extends LiveListFragment> implements Unbinder {
    protected T target;

    public LiveListFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or has another type, and the quoted
        // field name is used in that message.
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerview = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
