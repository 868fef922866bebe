/*
 * Wires a search screen's views to its activity and later undoes the wiring. The constructor looks
 * up each view through the Finder, stores five views in the target's fields, and attaches
 * debounced click listeners. Those listeners send the category view to onClick and both clear
 * views to onClear. The three clickable views are kept here so unbind can detach their listeners.
 * unbind can run only once.
 */
package com.cyvoto.live.ui.main.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.FlowLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.widget.search.BNSearchView;

public class MainSearchActivityUnbinder<T extends MainSearchActivity> implements Unbinder {
  protected T target;

  private View categoryView;

  private View textClearView;

  private View clearView;

  /**
   * Each required lookup carries a description naming the field or method it serves.
   */
  public MainSearchActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.mainsearch_tv_category, "field 'mTvCategory' and method 'onClick'");
    target.mTvCategory = finder.castView(view, R.id.mainsearch_tv_category, "field 'mTvCategory'", TextView.class);
    categoryView = view;
    // The debouncing listener forwards the click to target.onClick. It uses the constructor's
    // final target, not the field that unbind sets to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSv = finder.findRequiredViewAsType(source, R.id.mainsearch_sv, "field 'mSv'", BNSearchView.class);
    target.mFlTag = finder.findRequiredViewAsType(source, R.id.mainsearch_fl_tag, "field 'mFlTag'", FlowLayout.class);
    target.mLyHistory = finder.findRequiredView(source, R.id.mainsearch_ly_history, "field 'mLyHistory'");
    target.mLyEmpty = finder.findRequiredView(source, R.id.mainsearch_ly_empty, "field 'mLyEmpty'");
    // The text and icon clear buttons both call onClear, so either view clears the same way.
    view = finder.findRequiredView(source, R.id.mainsearch_tv_clear, "method 'onClear'");
    textClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mainsearch_iv_clear, "method 'onClear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails fast instead of touching
    // views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCategory = null;
    target.mSv = null;
    target.mFlTag = null;
    target.mLyHistory = null;
    target.mLyEmpty = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // closures over the target.
    categoryView.setOnClickListener(null);
    categoryView = null;
    textClearView.setOnClickListener(null);
    textClearView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
