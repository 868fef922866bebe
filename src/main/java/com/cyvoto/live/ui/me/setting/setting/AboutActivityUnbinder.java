/*
 * Wires an AboutActivity to its layout. The constructor looks up six TextViews, stores them in the
 * activity's fields, and attaches click listeners that forward to onClick. It keeps the five
 * clickable views so unbind can detach them later. unbind reverses this by nulling the activity
 * fields, removing the listeners and dropping the target, and a second call throws. Every lookup
 * is required, so the layout must already be set on the source when the constructor runs.
 */
package com.cyvoto.live.ui.me.setting.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The clickable views are held here so unbind can remove their listeners independently of the
   * activity's fields.
   */
  private View viewIntroduce;

  private View viewDisclaimer;

  private View viewProtocol;

  private View viewQianyue;

  private View viewUpversion;

  public AboutActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The version label gets no listener; findRequiredViewAsType fails if the id is absent or the
    // view has another type.
    target.mTvVersion = finder.findRequiredViewAsType(source, R.id.about_tv_version, "field 'mTvVersion'", TextView.class);
    // The view is found once and reused for the field, the stored reference and the listener; the
    // description string is what an error reports if the view is missing.
    view = finder.findRequiredView(source, R.id.about_tv_introduce, "field 'mTvIntroduce' and method 'onClick'");
    target.mTvIntroduce = finder.castView(view, R.id.about_tv_introduce, "field 'mTvIntroduce'", TextView.class);
    viewIntroduce = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked view to
    // onClick so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_protocol, "field 'mTvProtocol' and method 'onClick'");
    target.mTvProtocol = finder.castView(view, R.id.about_tv_protocol, "field 'mTvProtocol'", TextView.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_disclaimer, "field 'mTvDisclaimer' and method 'onClick'");
    target.mTvDisclaimer = finder.castView(view, R.id.about_tv_disclaimer, "field 'mTvDisclaimer'", TextView.class);
    viewDisclaimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_upversion, "field 'mTvUpversion' and method 'onClick'");
    target.mTvUpversion = finder.castView(view, R.id.about_tv_upversion, "field 'mTvUpversion'", TextView.class);
    viewUpversion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_qianyue, "field 'mTvQianyue' and method 'onClick'");
    target.mTvQianyue = finder.castView(view, R.id.about_tv_qianyue, "field 'mTvQianyue'", TextView.class);
    viewQianyue = view;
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
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvVersion = null;
    target.mTvIntroduce = null;
    target.mTvProtocol = null;
    target.mTvDisclaimer = null;
    target.mTvUpversion = null;
    target.mTvQianyue = null;

    // Removing the listeners stops the views' anonymous listeners from keeping the activity
    // reachable through target.
    viewIntroduce.setOnClickListener(null);
    viewIntroduce = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewDisclaimer.setOnClickListener(null);
    viewDisclaimer = null;
    viewUpversion.setOnClickListener(null);
    viewUpversion = null;
    viewQianyue.setOnClickListener(null);
    viewQianyue = null;

    this.target = null;
  }
}
