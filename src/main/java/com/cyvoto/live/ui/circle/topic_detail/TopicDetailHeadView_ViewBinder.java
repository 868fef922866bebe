/*
 * Implements ViewBinder for TopicDetailHeadView: bind returns an Unbinder that
 * TopicDetailHeadViewBinder builds from the target, finder and source.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailHeadView_ViewBinder implements ViewBinder<TopicDetailHeadView> {
    @Override
    public Unbinder bind(Finder finder, TopicDetailHeadView target, Object source) {
        return new TopicDetailHeadViewBinder<>(target, finder, source);
    }
}
