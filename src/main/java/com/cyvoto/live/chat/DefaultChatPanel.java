/*
 * Holds one shared MessageCache subclass that is created on the first getInstance call. Every call
 * takes the class lock, so two threads calling at once within getInstance still receive the same
 * object.
 */
package com.cyvoto.live.chat;

public class DefaultChatPanel extends MessageCache {

    private static DefaultChatPanel instance = null;

    public static DefaultChatPanel getInstance() {
        synchronized (DefaultChatPanel.class) {
            if (null == instance) {
                instance = new DefaultChatPanel();
            }
        }
        return instance;
    }

}
