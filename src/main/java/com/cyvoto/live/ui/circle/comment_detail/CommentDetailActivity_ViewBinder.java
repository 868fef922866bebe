/*
 * Butter Knife entry point for CommentDetailActivity: bind returns a new
 * CommentDetailActivityUnbinder that fills the activity's view fields.
 */
package com.cyvoto.live.ui.circle.comment_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentDetailActivity_ViewBinder implements ViewBinder<CommentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CommentDetailActivity target,
                                  Object source) {
    return new CommentDetailActivityUnbinder<>(target, finder, source);
  }
}
