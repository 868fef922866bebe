/*
 * Binds the two text views of a catalog list item holder by id; unbind nulls them and drops the
 * holder.
 */
package com.cyvoto.live.ui.player.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

/**
 * Auto-generated File. Changes will be overwritten.
 */
public class CatalogViewHolderUnbinder<T extends PlayerCatelogDiaglogFragment.MyAdapter.MyViewHolder>
		implements Unbinder {
	protected T target;

	public CatalogViewHolderUnbinder(final T target, final Finder finder,
			final Object source) {
		this.target = target;

		// Throws if source lacks the id or the view has another type; the quoted text names the
		// field in that error.
		target.mTvContent = finder.findRequiredViewAsType(source,
				R.id.course_catalog_item_tv_content, "field 'mTvContent'",
				TextView.class);
		target.mTvFlag = finder.findRequiredViewAsType(source,
				R.id.course_catalog_item_tv_flag, "field 'mTvFlag'",
				TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws because target is already null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvContent = null;
		target.mTvFlag = null;

		this.target = null;
	}
}
