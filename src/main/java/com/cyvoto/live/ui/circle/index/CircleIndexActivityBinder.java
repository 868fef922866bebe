/*
 * Looks up six views of CircleIndexActivity by id, stores them in the activity's fields and
 * attaches a debounced listener to the poster layout. unbind() later nulls those fields, removes
 * that listener and drops the activity.
 */
package com.cyvoto.live.ui.circle.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

/**
 * Binds CircleIndexActivity's views. Only the poster banner has a click handler, so it is the only
 * view kept for unbind().
 */
public class CircleIndexActivityBinder<T extends CircleIndexActivity> implements Unbinder {
  protected T target;  // 该类的Activity


  /**
   * Despite its name this holds the poster layout, not mTvStart, because that is the view whose
   * listener unbind() must clear.
   */
  private View startView;

  public CircleIndexActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing, so the layout must contain all six ids or the
    // constructor fails.
    target.mContentView = finder.findRequiredView(source, R.id.activity_circle_index_content, "field 'mContentView'");
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field " +
        "'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mLyContent = finder.findRequiredViewAsType(source, R.id.index_ly_content, "field 'mLyContent'", FrameLayout.class);
    // mTvStart is only stored; it receives no listener here.
    target.mTvStart = finder.findRequiredViewAsType(source, R.id.poster_live_tv_start, "field 'mTvStart'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.circle_index_ly_poster, "field 'mLyPoster' and method 'onViewClicked'");
    target.mLyPoster = finder.castView(view, R.id.circle_index_ly_poster, "field 'mLyPoster'", RelativeLayout.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked() takes no argument, so the activity gets no reference to the tapped view.
        target.onViewClicked();
      }
    });
  }

  /**
   * A second call throws. The banner's listener is removed so it no longer reaches the
   * activity.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentView = null;
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mLyContent = null;
    target.mTvStart = null;
    target.mLyPoster = null;

    startView.setOnClickListener(null);
    startView = null;

    this.target = null;
  }
}
