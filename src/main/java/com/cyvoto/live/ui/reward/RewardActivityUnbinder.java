/*
 * Binds a RewardActivity's ten view fields and its two clickable buttons, and later undoes that.
 * The constructor looks up each view by id through the Finder and writes it into the activity.
 * reward_tv_ok and reward_tv_other both forward clicks to the single onViewClicked, which tells
 * them apart by view id. unbind nulls every field it set and removes both listeners, so the
 * activity no longer holds those views.
 */
package com.cyvoto.live.ui.reward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RewardActivityUnbinder<T extends RewardActivity> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept apart from the activity fields so that unbind can still remove
   * their listeners.
   */
  private View tvOkView;

  private View tvOtherView;

  public RewardActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.reward_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.reward_tv_name, "field 'mTvName'", TextView.class);
    target.mPriceRecyclerview = finder.findRequiredViewAsType(source, R.id.reward_price_recyclerview, "field 'mPriceRecyclerview'", RecyclerView.class);
    target.mLyPriceContent = finder.findRequiredViewAsType(source, R.id.reward_ly_price_content, "field 'mLyPriceContent'", LinearLayout.class);
    target.mEdPrice = finder.findRequiredViewAsType(source, R.id.reward_ed_price, "field 'mEdPrice'", EditText.class);
    View view = finder.findRequiredView(source, R.id.reward_tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = finder.castView(view, R.id.reward_tv_ok, "field 'mTvOk'", TextView.class);
    tvOkView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap on the confirm button calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLyCustomContent = finder.findRequiredViewAsType(source, R.id.reward_ly_custom_content, "field 'mLyCustomContent'", LinearLayout.class);
    // The view variable is reused for the second button, since tvOkView already holds the first.
    view = finder.findRequiredView(source, R.id.reward_tv_other, "field 'mTvOther' and method 'onViewClicked'");
    target.mTvOther = finder.castView(view, R.id.reward_tv_other, "field 'mTvOther'", TextView.class);
    tvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvZancount = finder.findRequiredViewAsType(source, R.id.reward_tv_zancount, "field 'mTvZancount'", TextView.class);
    target.mLyAvatar = finder.findRequiredViewAsType(source, R.id.reward_ly_avatar, "field 'mLyAvatar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mPriceRecyclerview = null;
    target.mLyPriceContent = null;
    target.mEdPrice = null;
    target.mTvOk = null;
    target.mLyCustomContent = null;
    target.mTvOther = null;
    target.mTvZancount = null;
    target.mLyAvatar = null;

    // Listeners are cleared before the references are dropped. The anonymous listeners capture
    // target, so leaving them in place would keep the activity reachable through its views.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;

    this.target = null;
  }
}
