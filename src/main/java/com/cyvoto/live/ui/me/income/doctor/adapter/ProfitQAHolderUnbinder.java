/*
 * Assigns ProfitQAHolder's six view fields by id in its constructor and sets them all back to null
 * in unbind, which may run only once.
 */
package com.cyvoto.live.ui.me.income.doctor.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfitQAHolderUnbinder<T extends ProfitDetailQaAdapter.ProfitQAHolder> implements Unbinder {
  protected T target;

  public ProfitQAHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Uses the same proqa_ ids as ProfitDetialHolderUnbinder, plus detail and layout. Each lookup
    // throws, naming the quoted field, when an id is absent or its view has another type.
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.proqa_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.proqa_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.proqa_tv_date, "field 'mTvDate'", TextView.class);
    target.mTvValue = finder.findRequiredViewAsType(source, R.id.proqa_tv_value, "field 'mTvValue'", TextView.class);
    target.mTvDetail = finder.findRequiredViewAsType(source, R.id.proqa_tv_detail, "field 'mTvDetail'", TextView.class);
    target.mLy = finder.findRequiredViewAsType(source, R.id.proqa_ly, "field 'mLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvValue = null;
    target.mTvDetail = null;
    target.mLy = null;

    // Once target is null, a further unbind throws at the check above rather than touching a
    // released holder.
    this.target = null;
  }
}
