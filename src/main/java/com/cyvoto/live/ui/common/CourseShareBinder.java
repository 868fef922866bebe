/*
 * Binds the share screen's views into the target activity's fields and wires two share buttons to
 * its click handler, then undoes all of it on unbind. The constructor looks up each view by id in
 * source through the finder, which fails when a required view is absent. The two clickable views
 * are also kept here, so unbind can detach their listeners after the target's fields are cleared.
 * Construct it once per target and call unbind once, because a second call throws.
 */
package com.cyvoto.live.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CourseShareBinder<T extends CourseShareActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the listener after the target's mTvShareWx field has been
   * nulled.
   */
  private View shareWxView;

  private View shareWxcircleView;

  public CourseShareBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.course_share_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.course_share_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.course_share_tv_name, "field 'mTvName'", TextView.class);
    target.mTvBuycount = finder.findRequiredViewAsType(source, R.id.course_share_tv_buycount, "field 'mTvBuycount'", TextView.class);
    // The same view fills mTvShareWx and also receives the click listener, so it is found once and
    // then cast separately.
    view = finder.findRequiredView(source, R.id.course_share_tv_share_wx, "field 'mTvShareWx' and method 'onViewClicked'");
    target.mTvShareWx = finder.castView(view, R.id.course_share_tv_share_wx, "field 'mTvShareWx'", TextView.class);
    shareWxView = view;
    // Both share buttons call the same onViewClicked, so the handler must tell them apart by the
    // clicked view. The debouncing listener drops a click that arrives too soon after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.course_share_tv_share_wxcircle, "field 'mTvShareWxcircle' and method 'onViewClicked'");
    target.mTvShareWxcircle = finder.castView(view, R.id.course_share_tv_share_wxcircle, "field 'mTvShareWxcircle'", TextView.class);
    shareWxcircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvShareTotal = finder.findRequiredViewAsType(source, R.id.course_share_tv_share_total, "field 'mTvShareTotal'", TextView.class);
    target.mTvShareCount = finder.findRequiredViewAsType(source, R.id.course_share_tv_share_count, "field 'mTvShareCount'", TextView.class);
    target.mImgConver = finder.findRequiredViewAsType(source, R.id.activity_live_buy_share_content, "field 'mImgConver'", SimpleDraweeView.class);
    target.mTvPrompt = finder.findRequiredViewAsType(source, R.id.course_share_tv_prompt, "field 'mTvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or any unbind after clearing, fails here instead of later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvBuycount = null;
    target.mTvShareWx = null;
    target.mTvShareWxcircle = null;
    target.mTvShareTotal = null;
    target.mTvShareCount = null;
    target.mImgConver = null;
    target.mTvPrompt = null;

    // Listeners are removed through the views held here, since the target's fields were just
    // nulled.
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareWxcircleView.setOnClickListener(null);
    shareWxcircleView = null;

    // Clearing target marks the bindings as released for the check at the top.
    this.target = null;
  }
}
