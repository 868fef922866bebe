/*
 * Binds the row views of a CourseCatalogueFragment.MyHolder catalogue item by id, and sets them
 * all back to null on unbind. All lookups run in the constructor. A missing id, or a view of the
 * wrong class, makes the required lookup fail. A second unbind throws IllegalStateException
 * because target has already been cleared.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class MyHolderBinder<T extends CourseCatalogueFragment.MyHolder> implements Unbinder {
  protected T target;

  public MyHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // sectionLayout and divider are looked up as plain Views. The other fields are checked against
    // ImageView, TextView or LinearLayout.
    target.sectionLayout = finder.findRequiredView(source, R.id.item_course_catalogue_content_layout, "field 'sectionLayout'");
    target.playIcon = finder.findRequiredViewAsType(source, R.id.item_course_catalogue_ic, "field 'playIcon'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.item_course_catalogue_name, "field 'name'", TextView.class);
    target.flag = finder.findRequiredViewAsType(source, R.id.item_course_catalogue_flag, "field 'flag'", TextView.class);
    target.tryToSee = finder.findRequiredViewAsType(source, R.id.item_course_catalogue_try, "field 'tryToSee'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.item_course_catalogue_count, "field 'count'", TextView.class);
    target.stateIcon = finder.findRequiredViewAsType(source, R.id.item_course_catalogue_sub_section_state, "field 'stateIcon'", ImageView.class);
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The view with this id must be a LinearLayout in the item layout, or the typed lookup fails.
    target.childrenLayout = finder.findRequiredViewAsType(source, R.id.item_course_catalogue_children_layout, "field 'childrenLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sectionLayout = null;
    target.playIcon = null;
    target.name = null;
    target.flag = null;
    target.tryToSee = null;
    target.count = null;
    target.stateIcon = null;
    target.divider = null;
    target.childrenLayout = null;

    this.target = null;
  }
}
