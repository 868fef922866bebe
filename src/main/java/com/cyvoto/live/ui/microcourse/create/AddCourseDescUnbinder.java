/*
 * Wires three views of the course-description activity into its fields when constructed, and
 * clears the note and scroll views on unbind. Each findRequired lookup throws if the id is absent
 * from the source or the view is of the wrong class.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.note.NotesView;

public class AddCourseDescUnbinder<T extends AddCourseDescActivity> implements Unbinder {
  protected T target;

  public AddCourseDescUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.mNv = finder.findRequiredViewAsType(source, R.id.publicnote_nv, "field 'mNv'", NotesView.class);
    target.mRootView = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mSv = finder.findRequiredViewAsType(source, R.id.publicnote_sv, "field 'mSv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mNv = null;
    target.mSv = null;
    target = null;
  }
}
