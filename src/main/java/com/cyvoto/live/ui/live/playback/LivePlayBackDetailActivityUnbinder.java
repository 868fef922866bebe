/*
 * Binds the detail activity's image and pager fields from the source and wires both tab labels to
 * onClick through debouncing listeners. It keeps the two label views so unbind can remove those
 * listeners. unbind nulls the fields, listeners and target, and a second call throws.
 */
package com.cyvoto.live.ui.live.playback;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LivePlayBackDetailActivityUnbinder<T extends LivePlayBackDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The tab labels are not fields of the activity, so these references are the only way unbind can
   * reach them.
   */
  private View introView;
  private View catalogueView;

  public LivePlayBackDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImage = finder.findRequiredViewAsType(source, R.id.activity_live_playback_detail_icon, "field 'mImage'", SimpleDraweeView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    // This lookup is needed only for the click method, so no activity field is assigned.
    view = finder.findRequiredView(source, R.id.activity_live_playback_intro, "method 'onClick'");
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_live_playback_catalogue, "method 'onClick'");
    catalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mViewPager = null;

    // Listener removal uses the saved views because the activity holds no references to them.
    introView.setOnClickListener(null);
    introView = null;
    catalogueView.setOnClickListener(null);
    catalogueView = null;

    // Nulling the target marks the bindings cleared and releases the activity.
    this.target = null;
  }
}
