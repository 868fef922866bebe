/*
 * Binds the share dialog's views and click handlers and later releases them. The constructor looks
 * up each required view in source and assigns it to the dialog's field. For the three share icons
 * it also installs a debounced listener that forwards to the dialog's onClick, keeping each icon
 * so that listener can be removed later. unbind clears those fields and listeners and drops the
 * target, so a second call throws.
 */
package com.cyvoto.live.ui.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class AnswerShareDailogUnbinder<T extends AnswerShareDailog> implements Unbinder {
  protected T target;

  private View wxView;

  private View qqView;

  private View circleView;

  public AnswerShareDailogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or of another type; the quoted text names the
    // field in that error.
    target.mInvitateTv = finder.findRequiredViewAsType(source, R.id.activity_main_answer_invite, "field 'mInvitateTv'", TextView.class);
    target.mInvitateDescTv = finder.findRequiredViewAsType(source, R.id.activity_main_answer_invite_desc, "field 'mInvitateDescTv'", TextView.class);
    // The view is fetched once and then cast, so the field and the click listener share the same
    // instance.
    view = finder.findRequiredView(source, R.id.share_dialog_wx, "field 'mWxShareImg' and method 'onClick'");
    target.mWxShareImg = finder.castView(view, R.id.share_dialog_wx, "field 'mWxShareImg'", ImageView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_dialog_qq, "field 'mQqShareImg' and method 'onClick'");
    target.mQqShareImg = finder.castView(view, R.id.share_dialog_qq, "field 'mQqShareImg'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_dialog_wx_circle, "field 'mCircleShareImg' and method 'onClick'");
    target.mCircleShareImg = finder.castView(view, R.id.share_dialog_wx_circle, "field 'mCircleShareImg'", ImageView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is nulled at the end, so any second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInvitateTv = null;
    target.mInvitateDescTv = null;
    target.mWxShareImg = null;
    target.mQqShareImg = null;
    target.mCircleShareImg = null;

    // Listeners are removed from the retained icons so later clicks no longer reach the dialog.
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    circleView.setOnClickListener(null);
    circleView = null;

    this.target = null;
  }
}
