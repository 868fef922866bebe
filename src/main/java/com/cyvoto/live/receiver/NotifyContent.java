/*
 * Immutable holder for a single content string, fixed when constructed.
 */
package com.cyvoto.live.receiver;

public class NotifyContent {

    public final String content;

    public NotifyContent(String content) {
        this.content = content;
    }
}
