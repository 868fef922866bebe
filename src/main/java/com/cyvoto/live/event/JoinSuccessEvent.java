package com.cyvoto.live.event;

/**
 * Posted after the user joined a course.
 */
public class JoinSuccessEvent {
}
