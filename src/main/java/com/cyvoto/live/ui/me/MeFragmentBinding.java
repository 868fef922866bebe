/*
 * Connects a MeFragment to its layout by resource id and later disconnects it. The constructor
 * looks up each view through the Finder against the given source and stores it in the matching
 * fragment field. For clickable views it also keeps the raw View in a private field and attaches a
 * debouncing listener that forwards the click to a fragment method. unbind reverses all of this
 * and may run only once per binding: a second call throws.
 */
package com.cyvoto.live.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MeFragmentBinding<T extends MeFragment> implements Unbinder {
  /**
   * The bound fragment; it is set to null at the end of unbind, which is what marks this binding
   * as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; each is non-null from
   * construction until unbind.
   */
  private View avatarView;

  private View unregisterView;

  private View authView;

  private View codeView;

  private View unAuthView;

  private View personalView;

  private View manageView;

  private View activityDelView;

  /**
   * A required lookup fails if the id is missing from source, and the description string names the
   * field and method in that failure. Because of this, a layout lacking any of these ids cannot be
   * bound at all.
   */
  public MeFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLyItem = finder.findRequiredViewAsType(source, R.id.me_ly_item, "field 'mLyItem'", LinearLayout.class);
    // The view is fetched untyped first so that the same reference can be stored for unbind and
    // given a listener, and then cast separately for the typed fragment field.
    view = finder.findRequiredView(source, R.id.me_sd_avatar, "field 'mSdAvatar' and method 'onAvatarClick'");
    target.mSdAvatar = finder.castView(view, R.id.me_sd_avatar, "field 'mSdAvatar'", SimpleDraweeView.class);
    avatarView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap triggers
    // onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.me_tv_unregister, "field 'mTvUnregister' and method 'onClick'");
    target.mTvUnregister = finder.castView(view, R.id.me_tv_unregister, "field 'mTvUnregister'", TextView.class);
    unregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // Name and description are display-only, so they are bound without a listener or a retained
    // reference.
    target.mTvName = finder.findRequiredViewAsType(source, R.id.me_tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.me_tv_desc, "field 'mTvDesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.me_iv_auth, "field 'mIvAuth' and method 'onAuthClick'");
    target.mIvAuth = finder.castView(view, R.id.me_iv_auth, "field 'mIvAuth'", ImageView.class);
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuthClick();
      }
    });
    target.meLyContent = finder.findRequiredViewAsType(source, R.id.me_ly_content, "field 'meLyContent'", LinearLayout.class);
    target.mLyManage = finder.findRequiredViewAsType(source, R.id.me_ly_manage, "field 'mLyManage'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.me_iv_code, "field 'mIvCode' and method 'onQRCodeClick'");
    target.mIvCode = finder.castView(view, R.id.me_iv_code, "field 'mIvCode'", ImageView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQRCodeClick();
      }
    });
    // The next four click targets share onViewClicked and pass the clicked View along, so the
    // fragment has to tell them apart by the view it receives, for example by its id.
    view = finder.findRequiredView(source, R.id.me_tv_unauth, "field 'mTvUnAuth' and method 'onViewClicked'");
    target.mTvUnAuth = finder.castView(view, R.id.me_tv_unauth, "field 'mTvUnAuth'", TextView.class);
    unAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_tv_personal, "field 'mTvPersonal' and method 'onViewClicked'");
    target.mTvPersonal = finder.castView(view, R.id.me_tv_personal, "field 'mTvPersonal'", TextView.class);
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_tv_manage, "field 'mTvManage' and method 'onViewClicked'");
    target.mTvManage = finder.castView(view, R.id.me_tv_manage, "field 'mTvManage'", TextView.class);
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLyManageItem = finder.findRequiredViewAsType(source, R.id.me_ly_manage_item, "field 'mLyManageItem'", LinearLayout.class);
    target.mTvActivityContent = finder.findRequiredViewAsType(source, R.id.me_tv_activity_content, "field 'mTvActivityContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.me_tv_activity_del, "field 'mTvActivityDel' and method 'onViewClicked'");
    target.mTvActivityDel = finder.castView(view, R.id.me_tv_activity_del, "field 'mTvActivityDel'", TextView.class);
    activityDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLyActivityContent = finder.findRequiredViewAsType(source, R.id.me_ly_activity_content, "field 'mLyActivityContent'", LinearLayout.class);
  }

  /**
   * Clears fields first and listeners second; neither step depends on the other, but both must
   * finish before target is dropped.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind. Without this check the listener fields below would already be
    // null and the call would fail there instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the detached view hierarchy be collected while the
    // fragment itself lives on.
    target.mLyItem = null;
    target.mSdAvatar = null;
    target.mTvUnregister = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvAuth = null;
    target.meLyContent = null;
    target.mLyManage = null;
    target.mIvCode = null;
    target.mTvUnAuth = null;
    target.mTvPersonal = null;
    target.mTvManage = null;
    target.mLyManageItem = null;
    target.mTvActivityContent = null;
    target.mTvActivityDel = null;
    target.mLyActivityContent = null;

    // Each anonymous listener captures target, so removing it breaks the link from a view back to
    // the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    unregisterView.setOnClickListener(null);
    unregisterView = null;
    authView.setOnClickListener(null);
    authView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    unAuthView.setOnClickListener(null);
    unAuthView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    activityDelView.setOnClickListener(null);
    activityDelView = null;

    this.target = null;
  }
}
