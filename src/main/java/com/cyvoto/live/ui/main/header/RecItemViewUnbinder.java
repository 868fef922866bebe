/*
 * Binds RecItemView's recycler view by id and clears the field on unbind. The view must exist in
 * the source, or building the binding fails.
 */
package com.cyvoto.live.ui.main.header;

import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class RecItemViewUnbinder<T extends RecItemView> implements Unbinder {
    protected T target;

    public RecItemViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.mRecRecyclerview = finder.findRequiredViewAsType(source, R.id.doctor_rec_recyclerview, "field 'mRecRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed; target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecRecyclerview = null;
        this.target = null;
    }
}
