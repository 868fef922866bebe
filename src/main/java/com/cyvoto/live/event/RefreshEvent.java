package com.cyvoto.live.event;

/**
 * Asks the course lists to reload from the first page.
 */
public class RefreshEvent {
}
