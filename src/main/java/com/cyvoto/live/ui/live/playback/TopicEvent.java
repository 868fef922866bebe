/*
 * Carries a loaded topic from the catalogue fragment to the detail activity over EventBus.
 */
package com.cyvoto.live.ui.live.playback;

import com.cyvoto.live.model.circle.TopicInfo;

public class TopicEvent {
    TopicInfo topic;

    public TopicEvent(TopicInfo topic) {
        this.topic = topic;
    }
}
