/*
 * Wires a CourseBillManagerActivity to its layout: the constructor looks up the view pager and two
 * tab labels, stores them in the activity's fields and sends clicks on both labels to the
 * activity's onViewClicked. unbind later clears those fields and listeners, and it can run once
 * per instance, because a second call finds target null and throws.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class CourseBillManagerActivityUnbinder<T extends CourseBillManagerActivity>
    implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-unbound mark.
   */
  protected T target;

  private View waitView;

  private View ordyView;

  public CourseBillManagerActivityUnbinder(final T target, Finder finder,
      Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.myans_vp, "field 'mViewPager'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.myans_tv_wait, "field 'mTvWait' and method 'onViewClicked'");
    target.mTvWait = finder.castView(view, R.id.myans_tv_wait, "field 'mTvWait'", TextView.class);
    // Kept here so unbind can still reach the view and detach its listener after the activity's
    // own field has been set to null.
    waitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myans_tv_ordy, "field 'mTvOrdy' and method 'onViewClicked'");
    target.mTvOrdy = finder.castView(view, R.id.myans_tv_ordy, "field 'mTvOrdy'", TextView.class);
    ordyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvWait = null;
    target.mTvOrdy = null;

    waitView.setOnClickListener(null);
    waitView = null;
    ordyView.setOnClickListener(null);
    ordyView = null;

    this.target = null;
  }
}
