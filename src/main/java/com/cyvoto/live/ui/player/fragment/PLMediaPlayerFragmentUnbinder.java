/*
 * Binds the views of a PLMediaPlayerFragment layout to its fields and wires two of them, the chat
 * text and the video layout, to the fragment's onVideoClick. The two clickable views are also kept
 * in private fields. That lets unbind detach their listeners after it has nulled the fragment's
 * fields. The stored target is cleared last.
 */
package com.cyvoto.live.ui.player.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Auto-generated File. Changes will be overwritten.
 */
public class PLMediaPlayerFragmentUnbinder<T extends PLMediaPlayerFragment>
		implements Unbinder {
	protected T target;

	public PLMediaPlayerFragmentUnbinder(final T target, final Finder finder,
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
		target.mLyUserContent = finder.findRequiredViewAsType(source,
				R.id.fragment_meidia_player_ly_userdetail, "field 'mLyUserContent'",
				FrameLayout.class);
		// Fetched as a plain View first, so the same object can take the click listener and also
		// be cast into mTvChat.
		View chat = finder.findRequiredView(source,
				R.id.media_player_tv_chat, "field 'mTvChat' and method 'onVideoClick'");
		target.mTvChat = finder.castView(chat, R.id.media_player_tv_chat,
				"field 'mTvChat'", TextView.class);
		this.mChatClickView = chat;
		// Butterknife's debouncing listener ignores further clicks until its re-enable post runs,
		// so a quick double tap reaches onVideoClick once.
		chat.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onVideoClick(p0);
			}
		});
		View view = finder.findRequiredView(source,
				R.id.fragment_media_player_ly_video,
				"field 'mLyVideo' and method 'onVideoClick'");
		target.mLyVideo = finder.castView(view,
				R.id.fragment_media_player_ly_video,
				"field 'mLyVideo'", RelativeLayout.class);
		this.mVideoClickView = view;
		// Shares onVideoClick with the chat view. The clicked view arrives as p0, so the method
		// can tell the two sources apart.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onVideoClick(p0);
			}
		});
		// Bound as a plain View, so no cast or type check applies.
		target.mRootView = finder.findRequiredView(source,
				R.id.root_view, "field 'mRootView'");
	}

	@Override
	public void unbind() {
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
		target.mLyUserContent = null;
		target.mTvChat = null;
		target.mLyVideo = null;
		target.mRootView = null;

		// Listeners are removed before the references are dropped, so neither view keeps a
		// callback that points at the fragment.
		this.mVideoClickView.setOnClickListener(null);
		this.mVideoClickView = null;
		this.mChatClickView.setOnClickListener(null);
		this.mChatClickView = null;
		this.target = null;
	}

	/**
	 * Kept only so unbind can remove the listener set in the constructor.
	 */
	private View mVideoClickView;

	private View mChatClickView;
}
