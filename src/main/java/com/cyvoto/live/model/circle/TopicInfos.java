/*
 * Pairs a list response of CommentInfo items with one TopicInfo held in topic.
 */
package com.cyvoto.live.model.circle;

import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.comment.CommentInfo;

public class TopicInfos extends ListResponse<CommentInfo> {

    private TopicInfo topic;

    public TopicInfo getTopic() {
        return topic;
    }

    public void setTopic(TopicInfo topic) {
        this.topic = topic;
    }
}
