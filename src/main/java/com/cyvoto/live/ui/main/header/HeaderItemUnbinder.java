/*
 * Butter Knife bindings for a MainHeaderItemView: the constructor looks up the title, more-link
 * and list views by id in the source and stores them on the target; unbind nulls the three fields
 * and then drops the target, so a second unbind throws.
 */
package com.cyvoto.live.ui.main.header;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class HeaderItemUnbinder<T extends MainHeaderItemView> implements Unbinder {
    protected T target;

    public HeaderItemUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.main_head_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMore = finder.findRequiredViewAsType(source, R.id.main_head_tv_more, "field 'mTvMore'", TextView.class);
        target.mRecylerview = finder.findRequiredViewAsType(source, R.id.main_head_recyclerview, "field 'mRecylerview'", RecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvMore = null;
        target.mRecylerview = null;

        this.target = null;
    }
}
