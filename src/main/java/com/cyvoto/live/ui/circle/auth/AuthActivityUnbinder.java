/*
 * Wires AuthActivity's layout views into its fields through the Butterknife Finder and sends
 * debounced clicks on auth_tv_update to onUpdagteClick. The constructor does all the binding at
 * once, and each required-view lookup fails when its id is missing from the layout. unbind()
 * reverses this: it nulls every bound field, detaches the click listener, then clears target.
 */
package com.cyvoto.live.ui.circle.auth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.live.R;

public class AuthActivityUnbinder<T extends AuthActivity> implements Unbinder {
  protected T target;

  private View updateView;

  public AuthActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLyMain = finder.findRequiredViewAsType(source, R.id.auth_ly_item, "field 'mLyMain'", LinearLayout.class);
    target.mLyItem = finder.findRequiredViewAsType(source, R.id.my_infomation, "field 'mLyItem'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.auth_tv_update, "field 'mTvUpdate' and method 'onUpdagteClick'");
    target.mTvUpdate = finder.castView(view, R.id.auth_tv_update, "field 'mTvUpdate'", TextView.class);
    // The raw view is kept here so that unbind can still remove its click listener after
    // target.mTvUpdate has been set to null.
    updateView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not run
    // onUpdagteClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdagteClick(p0);
      }
    });
    target.mPickerView = finder.findRequiredViewAsType(source, R.id.auth_ip_auth, "field 'mPickerView'", ImagePickerView.class);
    target.mTip = finder.findRequiredView(source, R.id.auth_tip, "field 'mTip'");
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.auth_tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target doubles as the bound flag: once it is cleared, a second unbind throws instead of
    // touching views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyMain = null;
    target.mLyItem = null;
    target.mTvUpdate = null;
    target.mPickerView = null;
    target.mTip = null;
    target.mTvDesc = null;

    // The listener is removed before the reference is dropped so the view no longer calls back
    // into the target.
    updateView.setOnClickListener(null);
    updateView = null;

    this.target = null;
  }
}
