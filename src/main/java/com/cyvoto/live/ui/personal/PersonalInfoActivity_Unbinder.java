/*
 * Looks up the personal page's app bar, avatar, name and title texts, three section layouts with
 * their recycler views, and the admin text view, and assigns each to the activity's fields. The
 * admin view is also kept in a local field, so unbind can detach its click listener after the
 * activity's field is cleared. Clicks on it pass through a debouncing listener to the activity's
 * onViewClicked.
 */
package com.cyvoto.live.ui.personal;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds PersonalInfoActivity's views and the guest-admin click. unbind may run only once.
 */
public class PersonalInfoActivity_Unbinder<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.mTvSettingAdmini so the listener can still be removed after that field
   * is nulled.
   */
  private View adminView;

  public PersonalInfoActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.personal_sd_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.personal_tv_name, "field 'mTvName'", TextView.class);
    target.mTvZhicheng = finder.findRequiredViewAsType(source, R.id.personal_tv_zhicheng, "field 'mTvZhicheng'", TextView.class);
    target.mLyLive = finder.findRequiredViewAsType(source, R.id.presonal_ly_live, "field 'mLyLive'", LinearLayout.class);
    target.mLyCourse = finder.findRequiredViewAsType(source, R.id.presonal_ly_course, "field 'mLyCourse'", LinearLayout.class);
    target.mLyCircle = finder.findRequiredViewAsType(source, R.id.presonal_ly_circle, "field 'mLyCircle'", LinearLayout.class);
    target.mRecylerviewCircle = finder.findRequiredViewAsType(source, R.id.presonal_recylerview_circle, "field 'mRecylerviewCircle'", RecyclerView.class);
    target.mRecylerviewLive = finder.findRequiredViewAsType(source, R.id.presonal_recylerview_live, "field 'mRecylerviewLive'", RecyclerView.class);
    target.mRecylerviewCourse = finder.findRequiredViewAsType(source, R.id.presonal_recylerview_course, "field 'mRecylerviewCourse'", RecyclerView.class);
    // One lookup serves both the field and the click binding; the description string names both in
    // the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.presonal_tv_admini, "field 'mTvSettingAdmini' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and names the field in the error if it is
    // not.
    target.mTvSettingAdmini = finder.castView(view, R.id.presonal_tv_admini, "field 'mTvSettingAdmini'", TextView.class);
    adminView = view;
    // The debouncing listener filters rapid repeated taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy, so the null check and the clearing use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvZhicheng = null;
    target.mLyLive = null;
    target.mLyCourse = null;
    target.mLyCircle = null;
    target.mRecylerviewCircle = null;
    target.mRecylerviewLive = null;
    target.mRecylerviewCourse = null;
    target.mTvSettingAdmini = null;

    // Removing the listener stops taps on the view from reaching the activity after unbinding.
    adminView.setOnClickListener(null);
    adminView = null;

    this.target = null;
  }
}
