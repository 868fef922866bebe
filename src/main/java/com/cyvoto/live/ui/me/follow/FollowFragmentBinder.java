/*
 * Fills the follow fragment's recycler view and refresh layout fields from the source view,
 * looking each one up by id and expected type, and sets them back to null on unbind. Unbind also
 * drops the stored target, so a second call throws IllegalStateException.
 */
package com.cyvoto.live.ui.me.follow;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class FollowFragmentBinder<T extends FollowFragment> implements Unbinder {

	protected T target;

	public FollowFragmentBinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
		target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerview = null;
		target.mRefreshLayout = null;

		this.target = null;
	}
}
