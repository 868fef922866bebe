/*
 * Binds the one text view of a speed dialog adapter row to the view holder's mTvContent, and
 * clears it in unbind(), which throws if the binding was already cleared.
 */
package com.cyvoto.live.ui.player.fragment;

import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.live.R;

public class PlayerSpeedViewHolderBinding<T extends PlayerSpeedDiaglogFragment.MyAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    public PlayerSpeedViewHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvContent = null;

        this.target = null;
    }
}
