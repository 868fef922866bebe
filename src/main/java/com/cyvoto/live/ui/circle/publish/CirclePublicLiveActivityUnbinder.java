/*
 * Binds the ten view fields of a CirclePublicLiveActivity and wires four clickable views to its
 * onClick, then undoes both. The constructor resolves each id through the Finder. The upload text,
 * the upload layout and the two time rows get debouncing listeners that pass the clicked view on.
 * References to those four views are kept so that unbind can detach their listeners, and each
 * instance can be unbound once.
 */
package com.cyvoto.live.ui.circle.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CountEditText;
import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CirclePublicLiveActivityUnbinder<T extends CirclePublicLiveActivity>
    implements Unbinder {
  protected T target;

  /**
   * These four hold the clickable views so unbind can remove their listeners; the two time rows
   * have no activity field of their own.
   */
  private View viewLyEndtime;

  private View viewLyUpload;

  private View viewTvUpload;

  private View viewLyStarttime;

  public CirclePublicLiveActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSdBg = finder.findRequiredViewAsType(source, R.id.cirpublic_sd_bg, "field 'mSdBg'", SimpleDraweeView.class);
    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.cirpublic_iv_icon, "field 'mIvIcon'", ImageView.class);
    // The view is found once and serves both bindings: it is cast to its field type and also given
    // a click listener.
    view = finder.findRequiredView(source, R.id.cirpublic_tv_upload, "field 'mTvUpload' and method 'onClick'");
    target.mTvUpload = finder.castView(view, R.id.cirpublic_tv_upload, "field 'mTvUpload'", TextView.class);
    viewTvUpload = view;
    // The debouncing listener drops rapid repeat clicks and then calls the activity's onClick,
    // where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cirpublic_ly_upload, "field 'mLyUpload' and method 'onClick'");
    target.mLyUpload = finder.castView(view, R.id.cirpublic_ly_upload, "field 'mLyUpload'", LinearLayout.class);
    viewLyUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtTheme = finder.findRequiredViewAsType(source, R.id.cirpublic_et_theme, "field 'mEtTheme'", EditText.class);
    target.mTvStarttime = finder.findRequiredViewAsType(source, R.id.cirpublic_tv_starttime, "field 'mTvStarttime'", TextView.class);
    target.mTvEndtime = finder.findRequiredViewAsType(source, R.id.cirpublic_tv_endtime, "field 'mTvEndtime'", TextView.class);
    target.mEtManagerpw = finder.findRequiredViewAsType(source, R.id.cirpublic_et_managerpw, "field 'mEtManagerpw'", EditText.class);
    target.mEtGuestpw = finder.findRequiredViewAsType(source, R.id.cirpublic_et_guestpw, "field 'mEtGuestpw'", EditText.class);
    target.mEtDesc = finder.findRequiredViewAsType(source, R.id.cirpublic_et_desc, "field 'mEtDesc'", CountEditText.class);
    // This view is bound for clicks only, so it is stored here but never cast or assigned to the
    // target.
    view = finder.findRequiredView(source, R.id.cirpublic_ly_starttime, "method 'onClick'");
    viewLyStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cirpublic_ly_endtime, "method 'onClick'");
    viewLyEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSdBg = null;
    target.mIvIcon = null;
    target.mTvUpload = null;
    target.mLyUpload = null;
    target.mEtTheme = null;
    target.mTvStarttime = null;
    target.mTvEndtime = null;
    target.mEtManagerpw = null;
    target.mEtGuestpw = null;
    target.mEtDesc = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity after teardown.
    viewTvUpload.setOnClickListener(null);
    viewTvUpload = null;
    viewLyUpload.setOnClickListener(null);
    viewLyUpload = null;
    viewLyStarttime.setOnClickListener(null);
    viewLyStarttime = null;
    viewLyEndtime.setOnClickListener(null);
    viewLyEndtime = null;

    this.target = null;
  }
}
