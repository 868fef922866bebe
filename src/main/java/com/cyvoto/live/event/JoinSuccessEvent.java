package com.cyvoto.live.event;

/**
 * Posted after the user joined a course: a RefreshEvent too, so the course lists reload.
 */
public class JoinSuccessEvent extends RefreshEvent {
}
