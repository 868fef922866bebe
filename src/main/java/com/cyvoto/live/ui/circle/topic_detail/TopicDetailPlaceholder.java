/*
 * Declares an empty public class with no members of its own.
 */
package com.cyvoto.live.ui.circle.topic_detail;

public class TopicDetailPlaceholder {
}
