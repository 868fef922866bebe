package com.cyvoto.live.ui.circle.topic_detail;

import butterknife.Unbinder;
import butterknife.a.Finder;
import butterknife.a.ViewBinder;

/**
 * Bind entry point for TopicDetailViewHolder; each call returns a new TopicDetailItemViewBinder.
 */
public final class TopicDetailViewHolder_ViewBinder implements ViewBinder<TopicDetailViewHolder> {
  @Override
  public Unbinder a(Finder finder, TopicDetailViewHolder target, Object source) {
    return new TopicDetailItemViewBinder<>(target, finder, source);
  }
}
