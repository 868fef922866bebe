/*
 * Assigns ProfitDetialHolder's avatar and three text views by id when constructed and sets them
 * back to null in unbind, which is allowed once.
 */
package com.cyvoto.live.ui.me.income.doctor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfitDetialHolderUnbinder<T extends ProfitDetialAdapter.ProfitDetialHolder> implements Unbinder {
  protected T target;

  public ProfitDetialHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from the source
    // or the view is not of the stated class.
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.proqa_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.proqa_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.proqa_tv_date, "field 'mTvDate'", TextView.class);
    target.mTvValue = finder.findRequiredViewAsType(source, R.id.proqa_tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvValue = null;

    // Clearing target last makes any later unbind call throw at the null check instead of clearing
    // twice.
    this.target = null;
  }
}
