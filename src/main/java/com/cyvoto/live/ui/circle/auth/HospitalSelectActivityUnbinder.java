/*
 * Fills the view fields of a HospitalSelectActivity from a Butter Knife finder and later clears
 * them. The constructor sets six views on the target and puts a debounced click on the
 * hos_panel_right view that calls onListTouch. unbind undoes each of those steps, so it may run
 * only once per instance, after the constructor.
 */
package com.cyvoto.live.ui.circle.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.search.BNSearchView;

public class HospitalSelectActivityUnbinder<T extends HospitalSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here because unbind needs it to remove the click listener, and the target has no field
   * for this panel.
   */
  private View arealistView;
  public HospitalSelectActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mListLeft = finder.findRequiredViewAsType(source, R.id.hos_list_left, "field 'mListLeft'", ListView.class);
    target.mListRight = finder.findRequiredViewAsType(source, R.id.hos_list_right, "field 'mListRight'", ListView.class);
    target.mTvSlocal = finder.findRequiredViewAsType(source, R.id.hos_tv_slocal, "field 'mTvSlocal'", TextView.class);
    target.mImgList = finder.findRequiredViewAsType(source, R.id.hos_img_list, "field 'mImgList'", ImageView.class);
    target.mSearch = finder.findRequiredViewAsType(source, R.id.hos_search, "field 'mSearch'", BNSearchView.class);
    target.mListMiddle = finder.findRequiredViewAsType(source, R.id.hos_list_middle, "field 'mListMiddle'", ListView.class);
    // findRequiredView throws if source has no view with this id, and the description string names
    // the method in that error.
    arealistView=finder.findRequiredView(source, R.id.hos_panel_right, "method 'onListTouch'");
    arealistView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
                target.onListTouch();
              }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListLeft = null;
    target.mListRight = null;
    target.mTvSlocal = null;
    target.mImgList = null;
    target.mSearch = null;
    target.mListMiddle = null;
    arealistView.setOnClickListener(null);
    arealistView = null;

    this.target = null;
  }
}
