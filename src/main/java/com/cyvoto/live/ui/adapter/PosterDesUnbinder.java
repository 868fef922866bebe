/*
 * Holds the view bindings for a PosterDesViewHolder. The constructor assigns both views with
 * required lookups, which fail when an id is missing, and unbind sets both fields and the kept
 * target to null. A second unbind throws IllegalStateException because the target is already null.
 */
package com.cyvoto.live.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.note.NotesView;

public class PosterDesUnbinder<T extends CommonDesAdater.PosterDesViewHolder> implements Unbinder {
  protected T target;

  public PosterDesUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.poster_detail_item_tv_title, "field 'tvTitle'", TextView.class);
    target.notesViewCourse = finder.findRequiredViewAsType(source, R.id.poster_detail_item_notesView_course, "field 'notesViewCourse'", NotesView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.notesViewCourse = null;

    this.target = null;
  }
}
