/*
 * Binds the row's content view, avatar, name and divider into a CircleMemberActivity.MyHolder by
 * id, throwing through the Finder when a required view is missing. unbind nulls those fields and
 * the target reference.
 */
package com.cyvoto.live.ui.circle.member;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyHolderUnbinder<T extends CircleMemberActivity.MyHolder> implements Unbinder {
  protected T target;

  public MyHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.contentView = finder.findRequiredView(source, R.id.item_circle_member_layout, "field 'contentView'");
    target.icon = finder.findRequiredViewAsType(source, R.id.item_circle_member_icon, "field 'icon'", SimpleDraweeView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.item_circle_member_name, "field 'name'", TextView.class);
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.icon = null;
    target.name = null;
    target.divider = null;

    this.target = null;
  }
}
