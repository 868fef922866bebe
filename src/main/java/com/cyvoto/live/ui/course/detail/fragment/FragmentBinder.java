/*
 * Binds the circle header and list views of CourseCatalogueFragment by id, and puts a debounced
 * click listener on the circle layout that forwards to the fragment's yonClick. unbind sets the
 * fields to null and removes that listener, and it throws if it runs a second time.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FragmentBinder<T extends CourseCatalogueFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener, since the fragment has no field for this
   * view.
   */
  private View circleLayoutView;

  public FragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.circleIcon = finder.findRequiredViewAsType(source, R.id.fragment_course_catalogue_ic, "field 'circleIcon'", SimpleDraweeView.class);
    target.circleName = finder.findRequiredViewAsType(source, R.id.fragment_course_circle_name, "field 'circleName'", TextView.class);
    target.circleDesc = finder.findRequiredViewAsType(source, R.id.fragment_course_catalogue_circle_desc, "field 'circleDesc'", TextView.class);
    target.perchView = finder.findRequiredView(source, R.id.perch_view, "field 'perchView'");
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.fragment_course_catalogue_circle_layout, "method 'yonClick'");
    circleLayoutView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before it calls
    // doClick. target is final so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleIcon = null;
    target.circleName = null;
    target.circleDesc = null;
    target.perchView = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference back to the fragment through this binder.
    circleLayoutView.setOnClickListener(null);
    circleLayoutView = null;

    this.target = null;
  }
}
