/*
 * Empty event class with no declared fields or methods.
 */
package com.cyvoto.live.user;

public class MessageEvent {
}
