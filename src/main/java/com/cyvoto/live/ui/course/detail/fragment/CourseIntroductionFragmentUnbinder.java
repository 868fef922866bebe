/*
 * Binds the five view fields of CourseIntroductionFragment by id from a source, and sets them back
 * to null on unbind. All lookups run in the constructor, and any missing id makes the required
 * lookup fail. unbind throws if it is called again after the target has been cleared.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class CourseIntroductionFragmentUnbinder<T extends CourseIntroductionFragment>
    implements Unbinder {
  protected T target;

  public CourseIntroductionFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.peopleDesc = finder.findRequiredViewAsType(source, R.id.fragment_course_intro_people_desc, "field 'peopleDesc'", TextView.class);
    target.courseIntroDesc = finder.findRequiredViewAsType(source, R.id.fragment_course_intro_intro_desc, "field 'courseIntroDesc'", TextView.class);
    target.lectureIntroDesc = finder.findRequiredViewAsType(source, R.id.fragment_course_intro_lecture_intro_desc, "field 'lectureIntroDesc'", TextView.class);
    target.mRcyclerView = finder.findRequiredViewAsType(source, R.id.fragment_course_intro_intro_recyclerview, "field 'mRcyclerView'", RecyclerView.class);
    // perchView is looked up as a plain View because only its visibility is changed.
    target.perchView = finder.findRequiredView(source, R.id.perch_view, "field 'perchView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check turns a second unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.peopleDesc = null;
    target.courseIntroDesc = null;
    target.lectureIntroDesc = null;
    target.mRcyclerView = null;
    target.perchView = null;

    this.target = null;
  }
}
