/*
 * Binds a poster list row's thumbnail and flag image to fields of its view holder. The binding
 * attaches no listeners, so unbind only nulls the two fields and target, and a second call throws.
 */
package com.cyvoto.live.ui.course.detail;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PosterViewHolderBinding<T extends PosterView.PosterAdapter.PosterViewHolder> implements Unbinder {
  protected T target;

  /**
   * A missing id, or a view of the wrong type, throws during construction.
   */
  public PosterViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImgThum = finder.findRequiredViewAsType(source, R.id.poster_item_img_thum, "field 'mImgThum'", SimpleDraweeView.class);
    target.mImgFlag = finder.findRequiredViewAsType(source, R.id.poster_item_img_flag, "field 'mImgFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mImgThum = null;
    target.mImgFlag = null;

    this.target = null;
  }
}
