/*
 * Fills and later clears the six view fields of an MCPictureAdapter.PictureHolder for ButterKnife.
 * The constructor uses findRequiredView for the two plain View fields and findRequiredViewAsType
 * for the typed ones; unbind nulls them all and then the target, so calling it twice throws
 * IllegalStateException. The holder's constructor styles mTvCount, which works only after this
 * constructor has assigned it.
 */
package com.cyvoto.live.ui.microcourse.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PictureHolderUnbinder<T extends MCPictureAdapter.PictureHolder> implements Unbinder {
  protected T target;

  public PictureHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSd = finder.findRequiredViewAsType(source, R.id.itempic_sd, "field 'mSd'", SimpleDraweeView.class);
    target.mProgressView = finder.findRequiredView(source, R.id.itempic_progress, "field 'mProgressView'");
    target.mIvSelect = finder.findRequiredViewAsType(source, R.id.itempic_iv_select, "field 'mIvSelect'", ImageView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.itempic_tv_count, "field 'mTvCount'", TextView.class);
    target.mIvRetry = finder.findRequiredViewAsType(source, R.id.itempic_iv_retry, "field 'mIvRetry'", ImageView.class);
    target.mLySelect = finder.findRequiredView(source, R.id.itempic_ly_select, "field 'mLySelect'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSd = null;
    target.mProgressView = null;
    target.mIvSelect = null;
    target.mTvCount = null;
    target.mIvRetry = null;
    target.mLySelect = null;

    this.target = null;
  }
}
