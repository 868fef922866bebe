/*
 * Binds a SettingActivity's item container and logout label into its fields and clears them on
 * unbind. No listeners are attached here because the activity sets its own, and a second unbind
 * throws.
 */
package com.cyvoto.live.ui.me.setting.setting;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mLyItem = finder.findRequiredViewAsType(source, R.id.setting_ly_item, "field 'mLyItem'", LinearLayout.class);
    target.mTvLogout = finder.findRequiredViewAsType(source, R.id.setting_tv_logout, "field 'mTvLogout'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyItem = null;
    target.mTvLogout = null;

    this.target = null;
  }
}
