/*
 * Binds the activity's annotated view fields to views found by id in the source, and attaches
 * click listeners to the enter and reserve views that both forward to onViewClicked. unbind
 * reverses this: it clears each bound field, removes both listeners and drops the target. A second
 * unbind call throws because target is already null.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class LivePosterDetailActivityUnbinder<T extends LivePosterDetailActivity>
    implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View enterLiveView;

  private View reserveView;

  public LivePosterDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field description in its message if the layout lacks the
    // id or the view has another type.
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    View view;
    // The view is fetched once, then used both as the typed field and as the click target.
    view = finder.findRequiredView(source, R.id.poster_detail_tv_enterlive, "field 'mTvEnterLive' and method 'onViewClicked'");
    target.mTvEnterLive = finder.castView(view, R.id.poster_detail_tv_enterlive, "field 'mTvEnterLive'", TextView.class);
    enterLiveView = view;
    // ButterKnife's debouncing listener filters repeated clicks that arrive close together before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.poster_detail_tv_price, "field 'mTvPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.poster_detail_tv_reserve, "field 'mTvReserve' and method 'onViewClicked'");
    target.mTvReserve = finder.castView(view, R.id.poster_detail_tv_reserve, "field 'mTvReserve'", TextView.class);
    reserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLyReserve = finder.findRequiredViewAsType(source, R.id.poster_detail_ly_reserve, "field 'mLyReserve'", LinearLayout.class);
    target.mTvEndLive = finder.findRequiredViewAsType(source, R.id.poster_detail_tv_liveend, "field 'mTvEndLive'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mTvEnterLive = null;
    target.mTvPrice = null;
    target.mTvReserve = null;
    target.mLyReserve = null;
    target.mTvEndLive = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    enterLiveView.setOnClickListener(null);
    enterLiveView = null;
    reserveView.setOnClickListener(null);
    reserveView = null;

    this.target = null;
  }
}
