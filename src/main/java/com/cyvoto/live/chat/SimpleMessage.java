/*
 * A BaseMessage subclass that adds no fields or behaviour of its own.
 */
package com.cyvoto.live.chat;

public class SimpleMessage extends BaseMessage {
}
