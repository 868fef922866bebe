/*
 * Fills SearchRefreshItemView's refresh layout, recycler view, title and no-data text from the
 * source by id, and unbind nulls the same four fields. Every lookup is required, so a layout
 * missing any of these ids fails when the binding is built instead of on first use.
 */
package com.cyvoto.live.ui.main.header;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class SearchRefreshItemViewUnbinder<T extends SearchRefreshItemView> implements Unbinder {
    protected T target;

    public SearchRefreshItemViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.main_head_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvNoData = finder.findRequiredViewAsType(source, R.id.search_tv_nodata, "field 'mTvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerview = null;
        target.mTvTitle = null;
        target.mTvNoData = null;
        this.target = null;
    }
}
