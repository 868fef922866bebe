/*
 * Binds a MyInfmationActivity's layout: it stores six required views in the activity's fields and
 * routes clicks on three views to the activity's onClick(View). Every click goes through a
 * debouncing listener, and the clicked View is passed on so the activity can tell the sources
 * apart. unbind clears the fields and listeners and can run only once.
 */
package com.cyvoto.live.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyInfoActivityBinding<T extends MyInfmationActivity> implements Unbinder {
  protected T target;

  /**
   * Views that have listeners, kept so unbind can remove them; the avatar and name views exist
   * only here and are never written to the activity.
   */
  private View certView;

  private View avatarView;

  private View nameView;

  public MyInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSdAvatar = finder.findRequiredViewAsType(source, R.id.myinfo_sd_avatar, "field 'mSdAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.myinfo_tv_name, "field 'mTvName'", TextView.class);
    target.mImgMore = finder.findRequiredViewAsType(source, R.id.myinfo_img_more, "field 'mImgMore'", ImageView.class);
    target.mTvCertstate = finder.findRequiredViewAsType(source, R.id.myinfo_tv_certstate, "field 'mTvCertstate'", TextView.class);
    // The cert layout is both a field and a click source, so it is looked up untyped, kept in
    // certView, and cast for the field.
    view = finder.findRequiredView(source, R.id.myinfo_ly_cert, "field 'mLyCert' and method 'onClick'");
    target.mLyCert = finder.castView(view, R.id.myinfo_ly_cert, "field 'mLyCert'", LinearLayout.class);
    certView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPrompt = finder.findRequiredViewAsType(source, R.id.myinfo_tv_prompt, "field 'mTvPrompt'", TextView.class);
    // The description says only "method 'onClick'" because no activity field receives this view;
    // only the listener needs it.
    view = finder.findRequiredView(source, R.id.myinfo_ly_avatar, "method 'onClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myinfo_ly_name, "method 'onClick'");
    nameView = view;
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
    // Prevents a double unbind, which would otherwise fail on the already-null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSdAvatar = null;
    target.mTvName = null;
    target.mImgMore = null;
    target.mTvCertstate = null;
    target.mLyCert = null;
    target.mTvPrompt = null;

    // All three listeners capture target, so they are cleared to stop the views from keeping the
    // activity reachable.
    certView.setOnClickListener(null);
    certView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;

    this.target = null;
  }
}
