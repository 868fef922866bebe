/*
 * Implements ViewBinder for TopicDetailActivity: bind returns an Unbinder built from the target,
 * finder and source by TopicDetailActivityViewBinder.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailActivity_ViewBinder implements ViewBinder<TopicDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, TopicDetailActivity target, Object source) {
        return new TopicDetailActivityViewBinder<>(target, finder, source);
    }
}
