/*
 * Wires the doctor profile screen's views into the activity's fields and routes taps on five of
 * them to its onViewClicked handler. The constructor looks up each view by id through the Finder
 * from the given source, casts it to the field's type and assigns it straight into the target. The
 * five clickable views are also kept here so that unbind can detach their listeners. unbind may
 * run only once, and afterwards the target holds none of these views.
 */
package com.cyvoto.live.ui.personal;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.ExpandTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class DoctorPersonalInfoActivityUnbinder<T extends DoctorPersonalInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that to reject a
   * second call.
   */
  protected T target;

  /**
   * The five views with click listeners are held here, apart from the target's fields, so unbind
   * can still detach their listeners after it has nulled the target's references.
   */
  private View followView;

  private View commitAnswerView;

  private View courseTitleView;

  private View qaTitleView;

  private View circleTitleView;

  /**
   * Each lookup throws if the id is absent or the view has another type, so a layout missing any
   * of these ids fails here rather than later with a null field.
   */
  public DoctorPersonalInfoActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped first, so one reference can be cast
    // for the field, stored for unbind and given a listener.
    View view;
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.presonal_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.presonal_tv_name, "field 'mTvName'", TextView.class);
    view = finder.findRequiredView(source, R.id.presonal_tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = finder.castView(view, R.id.presonal_tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    // DebouncingOnClickListener drops a repeat tap that comes before it re-enables itself; all
    // five views call the same handler, so the view passed on is what tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.presonal_tv_content, "field 'mTvContent'", ExpandTextView.class);
    target.mTvDes = finder.findRequiredViewAsType(source, R.id.presonal_tv_des, "field 'mTvDes'", TextView.class);
    target.mTvFollowCount = finder.findRequiredViewAsType(source, R.id.doctor_presonal_tv_followcount, "field 'mTvFollowCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.presonal_tv_commitAnswer, "field 'mTvCommitAnswer' and method 'onViewClicked'");
    target.mTvCommitAnswer = finder.castView(view, R.id.presonal_tv_commitAnswer, "field 'mTvCommitAnswer'", TextView.class);
    commitAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgCover = finder.findRequiredViewAsType(source, R.id.doctor_presonal_img_conver, "field 'mImgCover'", SimpleDraweeView.class);
    target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    view = finder.findRequiredView(source, R.id.presonal_tv_course_title, "field 'mTvCourseTitle' and method 'onViewClicked'");
    target.mTvCourseTitle = finder.castView(view, R.id.presonal_tv_course_title, "field 'mTvCourseTitle'", TextView.class);
    courseTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three title underlines are bound as plain View with no cast, so any view type with these
    // ids is accepted.
    target.mTvCourseTitleLine = finder.findRequiredView(source, R.id.presonal_tv_course_title_line, "field 'mTvCourseTitleLine'");
    view = finder.findRequiredView(source, R.id.presonal_tv_qa_title, "field 'mTvQaTitle' and method 'onViewClicked'");
    target.mTvQaTitle = finder.castView(view, R.id.presonal_tv_qa_title, "field 'mTvQaTitle'", TextView.class);
    qaTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvQaTitleLine = finder.findRequiredView(source, R.id.presonal_tv_qa_title_line, "field 'mTvQaTitleLine'");
    view = finder.findRequiredView(source, R.id.presonal_tv_circle_title, "field 'mTvCircleTitle' and method 'onViewClicked'");
    target.mTvCircleTitle = finder.castView(view, R.id.presonal_tv_circle_title, "field 'mTvCircleTitle'", TextView.class);
    circleTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCircleTitleLine = finder.findRequiredView(source, R.id.presonal_tv_circle_title_line, "field 'mTvCircleTitleLine'");
    target.mLyContent = finder.findRequiredViewAsType(source, R.id.person_ll_content, "field 'mLyContent'", LinearLayout.class);
    target.mLyItemFalse = finder.findRequiredViewAsType(source, R.id.presonal_ll_item_false, "field 'mLyItemFalse'", LinearLayout.class);
    target.mLyItem = finder.findRequiredViewAsType(source, R.id.presonal_ll_item, "field 'mLyItem'", LinearLayout.class);
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mLyBackground = finder.findRequiredView(source, R.id.person_toolbar_background, "field 'mLyBackground'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, so the activity stops holding these views.
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvFollow = null;
    target.mTvContent = null;
    target.mTvDes = null;
    target.mTvFollowCount = null;
    target.mTvCommitAnswer = null;
    target.mImgCover = null;
    target.mNestedScrollView = null;
    target.mTvCourseTitle = null;
    target.mTvCourseTitleLine = null;
    target.mTvQaTitle = null;
    target.mTvQaTitleLine = null;
    target.mTvCircleTitle = null;
    target.mTvCircleTitleLine = null;
    target.mLyContent = null;
    target.mLyItemFalse = null;
    target.mLyItem = null;
    target.mToolBar = null;
    target.mLyBackground = null;

    // The anonymous listeners capture the activity directly, not through this.target, so each one
    // must be removed or the views would keep the activity reachable.
    followView.setOnClickListener(null);
    followView = null;
    commitAnswerView.setOnClickListener(null);
    commitAnswerView = null;
    courseTitleView.setOnClickListener(null);
    courseTitleView = null;
    qaTitleView.setOnClickListener(null);
    qaTitleView = null;
    circleTitleView.setOnClickListener(null);
    circleTitleView = null;

    this.target = null;
  }
}
