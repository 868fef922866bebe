/*
 * Binds a PlayerCatelogDiaglogFragment's list and close button by id and sends taps on the close
 * button to onViewClicked. Unbind nulls both fields, detaches the click listener and clears the
 * target.
 */
package com.cyvoto.live.ui.player.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

/**
 * Auto-generated File. Changes will be overwritten.
 */
public class PlayerCatalogDialogUnbinder<T extends PlayerCatelogDiaglogFragment>
		implements Unbinder {
	protected T target;

	public PlayerCatalogDialogUnbinder(final T target, final Finder finder,
			final Object source) {
		this.target = target;

		target.mRecyclerView = finder.findRequiredViewAsType(source,
				R.id.fragment_player_speed_list, "field 'mRecyclerView'",
				RecyclerView.class);
		View view = finder.findRequiredView(source,
				R.id.fragment_player_speed_close,
				"field 'mTvClose' and method 'onViewClicked'");
		target.mTvClose = finder.castView(view,
				R.id.fragment_player_speed_close, "field 'mTvClose'",
				TextView.class);
		this.mCloseClickView = view;
		// The clicked view is not passed on, since onViewClicked takes no argument.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mTvClose = null;

		// Relies on mCloseClickView still being set, which holds on a first unbind because the
		// constructor assigns it before returning.
		this.mCloseClickView.setOnClickListener(null);
		this.mCloseClickView = null;
		this.target = null;
	}

	private View mCloseClickView;
}
