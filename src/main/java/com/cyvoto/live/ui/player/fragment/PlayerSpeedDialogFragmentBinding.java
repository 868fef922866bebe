/*
 * Binds the playback-speed dialog fragment's list and close button. A debounced click on the close
 * button calls target.onViewClicked() with no argument. unbind() releases both fields and the
 * listener, and it throws if called twice.
 */
package com.cyvoto.live.ui.player.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.live.R;

public class PlayerSpeedDialogFragmentBinding<T extends PlayerSpeedDiaglogFragment> implements Unbinder {
    protected T target;

    private View closeView;

    public PlayerSpeedDialogFragmentBinding(final T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        View view;
        // The list is looked up first, so if it is missing, the close button is never bound.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.fragment_player_speed_list, "field 'mRecyclerView'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.fragment_player_speed_close, "field 'mTvClose' and method 'onViewClicked'");
        target.mTvClose = finder.castView(view, R.id.fragment_player_speed_close, "field 'mTvClose'", TextView.class);
        // Kept so unbind() can detach the click listener once the target's field is null.
        closeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;
        target.mTvClose = null;

        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
