/*
 * Butter Knife calls this binder from ButterKnife.bind for TopicCommentBottomDialog; it returns
 * the unbinder that makes the bindings and later reverses them.
 */
package com.cyvoto.live.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicCommentBottomDialog_ViewBinder implements ViewBinder<TopicCommentBottomDialog> {
  @Override
  public Unbinder bind(Finder finder, TopicCommentBottomDialog target, Object source) {
    return new TopicCommentBottomDialog_Unbinder<>(target, finder, source);
  }
}
