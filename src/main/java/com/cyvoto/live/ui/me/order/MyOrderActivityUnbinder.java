/*
 * Butter Knife unbinder for MyOrderActivity: the constructor finds the tab layout and pager by id
 * and stores them in the activity's fields. unbind sets those fields to null and drops the target.
 */
package com.cyvoto.live.ui.me.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;

import com.cyvoto.live.R;

public class MyOrderActivityUnbinder<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  public MyOrderActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mTablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Prevents a double unbind; the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
