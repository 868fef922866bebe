package com.cyvoto.doctor.common.event;

/**
 * Session state pushed to the main screen, e.g. 666 (logged in elsewhere) or 777 (expired).
 */
public class StatusEvent {
    public int code;

    public StatusEvent(int code) {
        this.code = code;
    }
}
