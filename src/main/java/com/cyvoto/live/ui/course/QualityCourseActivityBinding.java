/*
 * Binds the activity's tab layout and view pager fields to required views found by id in the
 * source. unbind nulls them so the activity no longer holds the views.
 */
package com.cyvoto.live.ui.course;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class QualityCourseActivityBinding<T extends QualityCourseActivity> implements Unbinder {
  protected T target;

  public QualityCourseActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", android.support.design.widget.TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", android.support.v4.view.ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
