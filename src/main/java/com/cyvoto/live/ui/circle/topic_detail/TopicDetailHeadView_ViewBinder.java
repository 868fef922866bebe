package com.cyvoto.live.ui.circle.topic_detail;

import butterknife.Unbinder;
import butterknife.a.Finder;
import butterknife.a.ViewBinder;

/**
 * Bind entry point for TopicDetailHeadView; each call returns a new TopicDetailHeadViewBinder.
 */
public final class TopicDetailHeadView_ViewBinder implements ViewBinder<TopicDetailHeadView> {
    @Override
    public Unbinder a(Finder finder, TopicDetailHeadView target, Object source) {
        return new TopicDetailHeadViewBinder<>(target, finder, source);
    }
}
