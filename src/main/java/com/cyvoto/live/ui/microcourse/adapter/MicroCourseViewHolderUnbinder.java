/*
 * Fills and later clears the view fields of a MicroCoureseViewHolder for ButterKnife. The
 * constructor looks up each of the nine views by id in source and assigns it straight to the
 * holder's package-visible fields; the quoted field name goes into the error
 * findRequiredViewAsType raises for a missing or mistyped view. unbind sets the same fields back
 * to null and then drops the target, so a second call throws IllegalStateException. The ids and
 * types here must stay in step with the @BindView annotations in the holder.
 */
package com.cyvoto.live.ui.microcourse.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MicroCourseViewHolderUnbinder<T extends MicroCourseAdapter.MicroCoureseViewHolder> implements Unbinder {
  protected T target;

  public MicroCourseViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImgConver = finder.findRequiredViewAsType(source, R.id.micro_course_item_img_conver, "field 'mImgConver'", SimpleDraweeView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.micro_course_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.micro_course_item_tv_name, "field 'mTvName'", TextView.class);
    target.mTvTag = finder.findRequiredViewAsType(source, R.id.micro_course_item_tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.micro_course_item_tv_count, "field 'mTvCount'", TextView.class);
    target.mLyTag = finder.findRequiredViewAsType(source, R.id.micro_course_item_ly_tag, "field 'mLyTag'", LinearLayout.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.micro_course_item_tv_state, "field 'mTvState'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.micro_course_item_tv_time, "field 'mTvTime'", TextView.class);
    target.mLyTime = finder.findRequiredViewAsType(source, R.id.micro_course_item_ly_time, "field 'mLyTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgConver = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvTag = null;
    target.mTvCount = null;
    target.mLyTag = null;
    target.mTvState = null;
    target.mTvTime = null;
    target.mLyTime = null;

    this.target = null;
  }
}
