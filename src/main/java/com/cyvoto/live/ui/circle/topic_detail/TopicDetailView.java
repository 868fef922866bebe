/*
 * Every callback has an empty default body. An implementing screen overrides only the ones it
 * reacts to, and any other call from the presenter does nothing.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.live.model.circle.TopicInfos;
import com.cyvoto.live.model.comment.CommentInfo;

/**
 * What TopicDetailPresenter reports to the topic screen and the comment screen; each screen keeps
 * the callbacks it needs.
 */
public interface TopicDetailView extends BaseView {
    default void onRefreshComplete() {}

    default void onLoadFailed() {}

    default void onLoadSuccess() {}

    default void onLoadComplete() {}

    default void onLoadMoreComplete() {}

    default void onNoMoreData() {}

    default void onTopicLoaded(TopicInfos topicInfos) {}

    default void onCommentLoaded(CommentInfo commentInfo) {}

    default void onCommentSent() {}

    default void onTopicDeleted() {}

    default void onCommentDeleted() {}

    default void onReplyDeleted() {}

    /**
     * The kind string is passed through as the caller gives it; this interface defines no values
     * for it.
     */
    default void onPraiseSuccess(String kind) {}

    default void onPraiseCancelled() {}

    default void onReportSuccess() {}

    default void onTopToggled() {}

    default void onEssenceToggled() {}
}
