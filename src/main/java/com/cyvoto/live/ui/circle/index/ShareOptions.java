/*
 * Holds two public flags for a share choice; the no-argument constructor leaves both false.
 */
package com.cyvoto.live.ui.circle.index;

public class ShareOptions {
    public boolean enabled;
    public boolean selected;

    public ShareOptions() {
    }

    public ShareOptions(boolean enabled) {
        this.enabled = enabled;
    }
}
