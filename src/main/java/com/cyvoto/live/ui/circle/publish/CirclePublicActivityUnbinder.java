/*
 * Binds seven views from a CirclePublicActivity layout into that activity's fields, then clears
 * them. The constructor looks up each id through the Finder against source and writes the result
 * straight into the target. unbind nulls those fields and may run only once.
 */
package com.cyvoto.live.ui.circle.publish;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.note.NotesView;

public class CirclePublicActivityUnbinder<T extends CirclePublicActivity> implements Unbinder {
  protected T target;

  public CirclePublicActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // A required lookup fails if the id is missing, and the quoted text names the field in that
    // error.
    target.mLyquestion = finder.findRequiredViewAsType(source, R.id.publicnote_ly_question, "field 'mLyquestion'", TextView.class);
    target.mNv = finder.findRequiredViewAsType(source, R.id.publicnote_nv, "field 'mNv'", NotesView.class);
    target.mEtTitle = finder.findRequiredViewAsType(source, R.id.publicnote_et_title, "field 'mEtTitle'", EditText.class);
    target.mSv = finder.findRequiredViewAsType(source, R.id.publicnote_sv, "field 'mSv'", ScrollView.class);
    target.mRootView = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mLine = finder.findRequiredView(source, R.id.publicnote_line, "field 'mLine'");
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.publicnote_tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyquestion = null;
    target.mNv = null;
    target.mEtTitle = null;
    target.mSv = null;
    target.mRootView = null;
    target.mLine = null;
    target.mTvCount = null;

    // Nulling target makes any second unbind throw above.
    this.target = null;
  }
}
