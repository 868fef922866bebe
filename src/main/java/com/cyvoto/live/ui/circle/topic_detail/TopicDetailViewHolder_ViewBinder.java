/*
 * Implements ViewBinder for TopicDetailViewHolder: bind returns an Unbinder that
 * TopicDetailItemViewBinder builds from the target, finder and source.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailViewHolder_ViewBinder implements ViewBinder<TopicDetailViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailViewHolder target, Object source) {
    return new TopicDetailItemViewBinder<>(target, finder, source);
  }
}
