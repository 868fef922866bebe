/*
 * Binds the share dialog fragment's buttons and containers to fields of the fragment and routes
 * all five button clicks to its single onClick. The constructor finds each required view through
 * the Finder. The private fields keep every clickable view so that unbind can detach the
 * listeners, and unbind may run only once.
 */
package com.cyvoto.live.ui.course.detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class CourseShareFragmentBinding<T extends CourseShareFragment> implements Unbinder {
  protected T target;

  private View posterBtn;

  private View wxBtn;

  private View wxCircleBtn;

  private View reportBtn;

  private View cancelBtn;

  /**
   * Every button calls the same onClick, so the fragment must tell them apart by the View it
   * receives.
   */
  public CourseShareFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The poster button is the only clickable view that also gets a fragment field.
    view = finder.findRequiredView(source, R.id.dialog_course_share_poster, "field 'mLyBtnPoster' and method 'onClick'");
    target.mLyBtnPoster = finder.castView(view, R.id.dialog_course_share_poster, "field 'mLyBtnPoster'", LinearLayout.class);
    posterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These two containers are bound as fields only and receive no listeners.
    target.mlyContent = finder.findRequiredViewAsType(source, R.id.share_ly, "field 'mlyContent'", LinearLayout.class);
    target.mLyShareContent = finder.findRequiredViewAsType(source, R.id.share_ly_content, "field 'mLyShareContent'", LinearLayout.class);
    // The share, moments, report and cancel buttons are bound only for clicks. The retained
    // private fields are the only references to them.
    view = finder.findRequiredView(source, R.id.dialog_course_share_wx, "method 'onClick'");
    wxBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_course_share_wx_circle, "method 'onClick'");
    wxCircleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_course_share_report, "method 'onClick'");
    reportBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.share_tv_cancel, "method 'onClick'");
    cancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mLyBtnPoster = null;
    target.mlyContent = null;
    target.mLyShareContent = null;

    // Each anonymous listener holds the fragment, so removing the listeners stops any surviving
    // view from holding the fragment.
    posterBtn.setOnClickListener(null);
    posterBtn = null;
    wxBtn.setOnClickListener(null);
    wxBtn = null;
    wxCircleBtn.setOnClickListener(null);
    wxCircleBtn = null;
    reportBtn.setOnClickListener(null);
    reportBtn = null;
    cancelBtn.setOnClickListener(null);
    cancelBtn = null;

    this.target = null;
  }
}
