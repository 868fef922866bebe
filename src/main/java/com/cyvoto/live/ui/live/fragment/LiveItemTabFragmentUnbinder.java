/*
 * Looks up the fragment's four TextViews in the given source and assigns them to its fields. Each
 * of the three tab views gets a debouncing click listener that calls onTabClick. Those three views
 * are kept so unbind can detach their listeners. unbind clears the fields, the listeners and the
 * target. A second unbind call throws, because the nulled target marks the bindings as already
 * cleared.
 */
package com.cyvoto.live.ui.live.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class LiveItemTabFragmentUnbinder<T extends LiveItemTabFragment> implements Unbinder {
  protected T target;

  /**
   * These references are kept separately because unbind clears the target's fields and still needs
   * the views to remove their click listeners.
   */
  private View docTabView;
  private View chatTabView;
  private View questionTabView;

  public LiveItemTabFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method that required this id when the lookup
    // fails.
    view = finder.findRequiredView(source, R.id.livetab_tv_doc, "field 'mTvDoc' and method 'onTabClick'");
    target.mTvDoc = finder.castView(view, R.id.livetab_tv_doc, "field 'mTvDoc'", TextView.class);
    docTabView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.livetab_tv_chat, "field 'mTvChat' and method 'onTabClick'");
    target.mTvChat = finder.castView(view, R.id.livetab_tv_chat, "field 'mTvChat'", TextView.class);
    chatTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.livetab_tv_question, "field 'mTvQuestion' and method 'onTabClick'");
    target.mTvQuestion = finder.castView(view, R.id.livetab_tv_question, "field 'mTvQuestion'", TextView.class);
    questionTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // The count label has no click handler, so a typed lookup is all it needs.
    target.mTvNum = finder.findRequiredViewAsType(source, R.id.livetab_tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDoc = null;
    target.mTvChat = null;
    target.mTvQuestion = null;
    target.mTvNum = null;

    docTabView.setOnClickListener(null);
    docTabView = null;
    chatTabView.setOnClickListener(null);
    chatTabView = null;
    questionTabView.setOnClickListener(null);
    questionTabView = null;

    // Clearing the target releases the fragment and arms the double-unbind check.
    this.target = null;
  }
}
