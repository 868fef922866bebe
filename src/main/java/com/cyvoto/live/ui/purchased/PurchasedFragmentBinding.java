/*
 * Binds PurchasedFragment's tab bar and pager by id and required type, with no listeners, and
 * nulls both fields and the target in unbind(), which throws IllegalStateException once the
 * bindings are cleared.
 */
package com.cyvoto.live.ui.purchased;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;

import com.cyvoto.live.R;

public class PurchasedFragmentBinding<T extends PurchasedFragment> implements Unbinder {
  protected T target;

  public PurchasedFragmentBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mTablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
