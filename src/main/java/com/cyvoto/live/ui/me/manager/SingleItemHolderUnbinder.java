/*
 * Fills and clears the single title field of a SingleItemAdapter row holder. The lookup throws if
 * the layout lacks the title id or that view is not a TextView. unbind clears the field and throws
 * if called a second time.
 */
package com.cyvoto.live.ui.me.manager;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class SingleItemHolderUnbinder<T extends SingleItemAdapter.SingleItemHolder> implements Unbinder {
    protected T target;

    public SingleItemHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.more_manager_item_tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;

        this.target = null;
    }
}
