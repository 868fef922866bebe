package com.cyvoto.live.ui.circle;

import com.cyvoto.live.model.circle.CircleItemInfo;

/**
 * Posted when a circle or its membership changed.
 */
public class CircleMemberEvent {
    public boolean changed;
    public CircleItemInfo circle;
}
