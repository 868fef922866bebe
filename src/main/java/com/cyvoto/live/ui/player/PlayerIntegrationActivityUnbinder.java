/*
 * Connects PlayerIntegrationActivity's view fields to the views in its layout, wires four views'
 * clicks to its handlers, and undoes all of it on unbind. The constructor looks up each required
 * view by id in the source and assigns the field. For clickable views it also keeps the view so
 * unbind can remove the listener. Clicks go through debouncing listeners that call onBindViewClick
 * or clickScreenLandscape on the target. unbind works once; a second call throws
 * IllegalStateException because target is nulled at its end.
 */
package com.cyvoto.live.ui.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class PlayerIntegrationActivityUnbinder<T extends PlayerIntegrationActivity>
        implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View playView;

  private View screenView;

  private View backView;

  private View shareView;

  public PlayerIntegrationActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.mTitleTop = finder.findRequiredViewAsType(source, R.id.fragment_media_player_title_top, "field 'mTitleTop'", TextView.class);
    target.mLyContent = finder.findRequiredViewAsType(source, R.id.player_ly_content, "field 'mLyContent'", FrameLayout.class);
    target.mLyMenu = finder.findRequiredViewAsType(source, R.id.player_ly_menu, "field 'mLyMenu'", LinearLayout.class);
    // findRequiredView fails if the id is not in the layout; the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.activity_integration_ib_play, "field 'mPlayBtn' and method 'onBindViewClick'");
    target.mPlayBtn = finder.castView(view, R.id.activity_integration_ib_play, "field 'mPlayBtn'", ImageButton.class);
    playView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindViewClick(v);
      }
    });
    target.mCurPosTv = finder.findRequiredViewAsType(source, R.id.activity_integration_tv_stime, "field 'mCurPosTv'", TextView.class);
    target.mDurationTv = finder.findRequiredViewAsType(source, R.id.activity_integration_tv_time, "field 'mDurationTv'", TextView.class);
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.activity_integration_sb, "field 'mSeekBar'", SeekBar.class);
    target.mSeekLayout = finder.findRequiredView(source, R.id.activity_integration_seek_layout, "field 'mSeekLayout'");
    view = finder.findRequiredView(source, R.id.activity_integration_iv_screen, "field 'mIvScreen' and method 'clickScreenLandscape'");
    target.mIvScreen = finder.castView(view, R.id.activity_integration_iv_screen, "field 'mIvScreen'", ImageView.class);
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScreenLandscape();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_media_player_back, "field 'mIvBack' and method 'onBindViewClick'");
    target.mIvBack = finder.castView(view, R.id.fragment_media_player_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindViewClick(v);
      }
    });
    target.mTop = finder.findRequiredViewAsType(source, R.id.fragment_media_top, "field 'mTop'", LinearLayout.class);
    // The share view has no field, only the click binding, so it is found but not cast.
    view = finder.findRequiredView(source, R.id.fragment_media_player_share, "method 'onBindViewClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindViewClick(v);
      }
    });
  }

  /**
   * Nulls every bound field and clears each stored listener, so the views no longer call into the
   * activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTop = null;
    target.mLyContent = null;
    target.mLyMenu = null;
    target.mPlayBtn = null;
    target.mCurPosTv = null;
    target.mDurationTv = null;
    target.mSeekBar = null;
    target.mSeekLayout = null;
    target.mIvScreen = null;
    target.mIvBack = null;
    target.mTop = null;

    playView.setOnClickListener(null);
    playView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Nulling target makes any later unbind throw.
    this.target = null;
  }
}
