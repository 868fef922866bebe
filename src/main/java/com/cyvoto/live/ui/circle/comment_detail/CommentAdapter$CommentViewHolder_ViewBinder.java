/*
 * Butter Knife entry point for CommentViewHolder: bind passes the finder and source to a new
 * CommentViewHolderUnbinder and returns it for later unbinding.
 */
package com.cyvoto.live.ui.circle.comment_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentAdapter$CommentViewHolder_ViewBinder implements ViewBinder<CommentAdapter.CommentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentAdapter.CommentViewHolder target,
      Object source) {
    return new CommentViewHolderUnbinder<>(target, finder, source);
  }
}
