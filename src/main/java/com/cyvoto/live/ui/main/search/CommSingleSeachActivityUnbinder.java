/*
 * Binds CommSingleSeachActivity's views to its fields and sends clicks on the back label to
 * onViewClicked. unbind clears the fields and the listener and may be called only once.
 */
package com.cyvoto.live.ui.main.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.search.BNSearchView;

public class CommSingleSeachActivityUnbinder<T extends CommSingleSeachActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the back label's listener after mTvBack has been nulled.
   */
  private View backView;

  public CommSingleSeachActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.search_tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.search_tv_back, "field 'mTvBack'", TextView.class);
    backView = view;
    // Debounced listener that passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSv = finder.findRequiredViewAsType(source, R.id.mainsearch_sv, "field 'mSv'", BNSearchView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.single_search_tv_title, "field 'mTvTitle'", TextView.class);
    target.mLyContent = finder.findRequiredViewAsType(source, R.id.mainsearch_ly_content, "field 'mLyContent'", LinearLayout.class);
    target.mLyEmpty = finder.findRequiredViewAsType(source, R.id.mainsearch_ly_empty, "field 'mLyEmpty'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mSv = null;
    target.mTvTitle = null;
    target.mLyContent = null;
    target.mLyEmpty = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
