/*
 * Connects MainPageFragment to its layout: the constructor assigns the list, toolbar, refresh
 * layout, message icon and count view to the fragment and routes clicks on the icon and on the
 * search view to fragment methods. unbind clears all of them and both listeners, and throws if it
 * is called twice.
 */
package com.cyvoto.live.ui.main;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.viewloader.BNCountView;
import com.cyvoto.live.R;

public class MainPageFragmentBinder<T extends MainPageFragment> implements Unbinder {
  protected T target;

  /**
   * These two views are kept only so unbind can detach their click listeners.
   */
  private View xml_main_page_1;

  private View xml_main_page_2;

  public MainPageFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.main_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTitleToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mTitleToolbar'", Toolbar.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    View view;
    // The message icon is both a field and a click target, so it is fetched as a plain View first
    // and cast afterwards.
    view = finder.findRequiredView(source, R.id.main_page_img_messge, "field 'mImgMessge' and method 'onViewClicked'");
    target.mImgMessge = finder.castView(view, R.id.main_page_img_messge, "field 'mImgMessge'", ImageView.class);
    xml_main_page_1 = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click fired before the next frame, so
    // rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.contact_head_tv_Count, "field 'mTvCount'", BNCountView.class);
    view = finder.findRequiredView(source, R.id.fragment_main_search, "method 'onClick'");
    xml_main_page_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mTitleToolbar = null;
    target.mRefreshLayout = null;
    target.mImgMessge = null;
    target.mTvCount = null;

    // The listeners are removed before the view references are dropped, because the views are
    // needed to reach them.
    xml_main_page_1.setOnClickListener(null);
    xml_main_page_1 = null;
    xml_main_page_2.setOnClickListener(null);
    xml_main_page_2 = null;

    this.target = null;
  }
}
