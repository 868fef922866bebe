/*
 * Fills a FansActivity list row holder's avatar, name and time fields from the given source view;
 * no clicks are bound, so unbind only nulls those three fields and the stored target. Each lookup
 * is required and throws, quoting the field name, if the row layout lacks its id.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FansHolderUnbinder<T extends FansActivity.FansAdapter.FansHolder>
    implements Unbinder {
  protected T target;

  public FansHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSd = finder.findRequiredViewAsType(source, R.id.itemfans_sd, "field 'mSd'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.itemfans_tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.itemfans_tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSd = null;
    target.mTvName = null;
    target.mTvTime = null;

    this.target = null;
  }
}
