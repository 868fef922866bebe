/*
 * Binds and releases the two views of a poster detail holder. The constructor fills the title and
 * notes fields through the required lookup, passing each field's description for its error
 * message. unbind clears both fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.cyvoto.live.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.note.NotesView;

public class PosterDesViewHolderUnbinder<T extends CommonDesAdater.PosterDesViewHolder> implements Unbinder {
    protected T target;

    public PosterDesViewHolderUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.poster_detail_item_tv_title, "field 'tvTitle'", TextView.class);
        target.notesViewCourse = finder.findRequiredViewAsType(source, R.id.poster_detail_item_notesView_course, "field 'notesViewCourse'", NotesView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target.tvTitle = null;
        this.target.notesViewCourse = null;

        this.target = null;
    }
}
