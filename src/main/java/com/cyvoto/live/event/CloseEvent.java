package com.cyvoto.live.event;

/**
 * Asks an open player screen to close.
 */
public class CloseEvent {
    public boolean close;

    public CloseEvent(boolean close) {
        this.close = close;
    }
}
