/*
 * Binds QaHeadView's recycler view and divider line through a ButterKnife Finder, and unbind
 * clears both fields and the target.
 */
package com.cyvoto.live.ui.qa;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRecyclerView;
import com.cyvoto.live.R;

public class QaHeadViewBinder<T extends QaHeadView> implements Unbinder {
  protected T target;

  public QaHeadViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.qa_head_recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    target.mViewLine = finder.findRequiredView(source, R.id.qa_head_view_line, "field 'mViewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mViewLine = null;

    this.target = null;
  }
}
