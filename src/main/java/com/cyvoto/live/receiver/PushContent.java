/*
 * Immutable holder for a single custom content string, set once at construction.
 */
package com.cyvoto.live.receiver;

public class PushContent {
    public final String customContent;

    public PushContent(String customContent) {
        this.customContent = customContent;
    }
}
