/*
 * Binds LiveManagerActivity's seven views to its fields and routes the copy and enter taps to
 * onClick() and onLive() through debounced listeners. Both clickable views are also held here so
 * unbind() can remove their listeners after nulling the fields; unbind() clears the activity last
 * and throws on a second call.
 */
package com.cyvoto.live.ui.circle.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class LiveManagerActivityBinder<T extends LiveManagerActivity> implements Unbinder {
  protected T target;

  private View copyView;

  private View enterView;

  public LiveManagerActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvManagerpw = finder.findRequiredViewAsType(source, R.id.liveman_tv_managerpw, "field 'mTvManagerpw'", TextView.class);
    target.mLyManager = finder.findRequiredViewAsType(source, R.id.liveman_ly_manager, "field 'mLyManager'", LinearLayout.class);
    target.mLyGuest = finder.findRequiredViewAsType(source, R.id.liveman_ly_guest, "field 'mLyGuest'", LinearLayout.class);
    target.mTvGuestpw = finder.findRequiredViewAsType(source, R.id.liveman_tv_guestpw, "field 'mTvGuestpw'", TextView.class);
    target.mTvUrl = finder.findRequiredViewAsType(source, R.id.liveman_tv_url, "field 'mTvUrl'", TextView.class);
    View view;
    // The copy view is both a field and a click source, so it is looked up once and then cast,
    // with one reference kept for the field and one for unbind().
    view = finder.findRequiredView(source, R.id.liveman_tv_copy, "field 'mTvCopy' and method 'onClick'");
    target.mTvCopy = finder.castView(view, R.id.liveman_tv_copy, "field 'mTvCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick() takes no view, so the tapped view is not passed on.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.liveman_tv_enter, "field 'mTvEnter' and method 'onLive'");
    target.mTvEnter = finder.castView(view, R.id.liveman_tv_enter, "field 'mTvEnter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLive();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvManagerpw = null;
    target.mLyManager = null;
    target.mLyGuest = null;
    target.mTvGuestpw = null;
    target.mTvUrl = null;
    target.mTvCopy = null;
    target.mTvEnter = null;

    // Removing the listeners stops later taps from reaching an activity whose fields are already
    // null.
    copyView.setOnClickListener(null);
    copyView = null;
    enterView.setOnClickListener(null);
    enterView = null;

    this.target = null;
  }
}
