/*
 * Fills three view fields of a TopicDetailActivity from views found in source, and clears them
 * again in unbind. Each lookup is required, so a missing id or a view of the wrong type fails in
 * the constructor, and the quoted field name appears in the error.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class TopicDetailActivityViewBinder<T extends TopicDetailActivity> implements Unbinder {
    protected T target;

    public TopicDetailActivityViewBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        target.mKeyboardLy = finder.findRequiredViewAsType(source, R.id.keyboard_ly, "field 'mKeyboardLy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerview = null;
        target.mRefreshLayout = null;
        target.mKeyboardLy = null;

        this.target = null;
    }
}
