/*
 * Binds TopicCommentBottomDialog's two TextView fields to the continue and clean views and sends
 * clicks on both to onViewClicked; unbind reverses this. The views are kept in continueView and
 * cleanView so their click listeners can still be removed after the target's fields are cleared.
 */
package com.cyvoto.live.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class TopicCommentBottomDialog_Unbinder<T extends TopicCommentBottomDialog> implements Unbinder {
  protected T target;

  private View continueView;

  private View cleanView;

  public TopicCommentBottomDialog_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.comment_dialog_tv_continue, "field 'mTvContinue' and method 'onViewClicked'");
    target.mTvContinue = finder.castView(view, R.id.comment_dialog_tv_continue, "field 'mTvContinue'", TextView.class);
    continueView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that comes before its pending reset
    // runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_dialog_tv_clean, "field 'mTvClean' and method 'onViewClicked'");
    target.mTvClean = finder.castView(view, R.id.comment_dialog_tv_clean, "field 'mTvClean'", TextView.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContinue = null;
    target.mTvClean = null;

    // Removing the listeners releases the anonymous classes that hold the target.
    continueView.setOnClickListener(null);
    continueView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;

    this.target = null;
  }
}
