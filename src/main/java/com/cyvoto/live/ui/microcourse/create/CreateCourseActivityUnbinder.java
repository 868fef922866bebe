/*
 * Binds the create-course activity's ViewPager into mVp when constructed and clears it on unbind,
 * which may run only once.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class CreateCourseActivityUnbinder<T extends CreateCourseActivity> implements Unbinder {
  protected T target;

  public CreateCourseActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.mVp = finder.findRequiredViewAsType(source, R.id.createcircle_vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The null check makes a repeated unbind fail fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mVp = null;
    target = null;
  }
}
