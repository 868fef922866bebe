/*
 * Pairs one circle item with a flag saying whether it is selected.
 */
package com.cyvoto.live.ui.circle;

import com.cyvoto.live.model.circle.CircleItemInfo;

public class CircleItemState {
    public CircleItemInfo item;
    public boolean selected;
}
