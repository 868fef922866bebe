/*
 * Binds CreateCircleActivity's ViewPager field by looking up createcircle_vp in the given source,
 * and clears the field on unbind. Because target is nulled after the first unbind, a second unbind
 * throws.
 */
package com.cyvoto.live.ui.circle.create;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class CreateCircleActivityUnbinder<T extends CreateCircleActivity> implements Unbinder {
  protected T target;

  public CreateCircleActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mVp = finder.findRequiredViewAsType(source, R.id.createcircle_vp, "field 'mVp'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVp = null;

    this.target = null;
  }
}
