/*
 * Connects nine views of a CoursePlayerFragment layout to its fields by id, and unbind undoes this
 * by nulling the same fields and the stored target. Each lookup requires the view to exist with
 * the given type, so the constructor fails on a layout that lacks one. No click listeners are set,
 * so unbinding only clears references.
 */
package com.cyvoto.live.ui.player.fragment;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Auto-generated File. Changes will be overwritten.
 */
public class CoursePlayerFragmentUnbinder<T extends CoursePlayerFragment>
		implements Unbinder {
	protected T target;

	/**
	 * Looks views up in field order, and the first missing or mistyped id stops binding with an
	 * exception. Fields after that id stay unset.
	 */
	public CoursePlayerFragmentUnbinder(final T target, final Finder finder,
			final Object source) {
		this.target = target;

		target.mTvStatInfo = finder.findRequiredViewAsType(source,
				R.id.StatInfoTextView, "field 'mTvStatInfo'", TextView.class);
		target.mImgGlass = finder
				.findRequiredViewAsType(source,
						R.id.fragment_media_player_glass,
						"field 'mImgGlass'", SimpleDraweeView.class);
		target.mSurfaceView = finder.findRequiredViewAsType(source,
				R.id.SurfaceView, "field 'mSurfaceView'",
				SurfaceView.class);
		target.mLySurfaceView = finder.findRequiredViewAsType(source,
				R.id.SurfaceView_fl, "field 'mLySurfaceView'",
				FrameLayout.class);
		target.mBarLoading = finder.findRequiredViewAsType(source,
				R.id.bar_loading, "field 'mBarLoading'", ProgressBar.class);
		target.mImgConver = finder
				.findRequiredViewAsType(source,
						R.id.fragment_media_player_content,
						"field 'mImgConver'", SimpleDraweeView.class);
		target.mLyAudio = finder.findRequiredViewAsType(source,
				R.id.fragment_media_player_audio_rl, "field 'mLyAudio'",
				RelativeLayout.class);
		target.mLySeek = finder.findRequiredViewAsType(source,
				R.id.seek_layout, "field 'mLySeek'", RelativeLayout.class);
		target.mLyEmpty = finder.findRequiredViewAsType(source,
				R.id.fragment_meidia_player_ly_empty, "field 'mLyEmpty'",
				LinearLayout.class);
	}

	@Override
	public void unbind() {
		// Copies target to a local so the check and the clearing use one value; calling unbind
		// twice throws.
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvStatInfo = null;
		target.mImgGlass = null;
		target.mSurfaceView = null;
		target.mLySurfaceView = null;
		target.mBarLoading = null;
		target.mImgConver = null;
		target.mLyAudio = null;
		target.mLySeek = null;
		target.mLyEmpty = null;

		// Cleared last, after which any further unbind on this instance throws.
		this.target = null;
	}
}
