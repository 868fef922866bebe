/*
 * Binds CircleMemberActivity's four annotated views from the given source and forwards search text
 * changes to its onTextChange. The constructor does every lookup, failing through the Finder if a
 * required id is missing. It keeps the search view and its watcher so unbind can detach them.
 * unbind clears the target's view fields and the listener, and may run only once.
 */
package com.cyvoto.live.ui.circle.member;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.live.R;

public class CircleMemberActivityUnbinder<T extends CircleMemberActivity> implements Unbinder {
  protected T target;

  private View view;
  private TextWatcher viewTextWatcher;

  public CircleMemberActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The search view is kept in a field because unbind needs the same instance to remove the
    // watcher.
    view = finder.findRequiredView(source, R.id.activity_circle_member_search, "field 'mSearchEdt' and method 'onTextChange'");
    target.mSearchEdt = finder.castView(view, R.id.activity_circle_member_search, "field 'mSearchEdt'", EditText.class);
    viewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded, matching the TEXT_CHANGED callback on the annotated
        // method.
        target.onTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewTextWatcher);
    target.mEmptyTipTv = finder.findRequiredViewAsType(source, R.id.refresh_empty_tip, "field 'mEmptyTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mSearchEdt = null;
    target.mEmptyTipTv = null;

    ((TextView) view).removeTextChangedListener(viewTextWatcher);
    viewTextWatcher = null;
    view = null;

    this.target = null;
  }
}
