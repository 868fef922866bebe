/*
 * Overrides BaseMessage's id accessors to read and write the inherited messageId field directly.
 */
package com.cyvoto.live.chat;

public class AdjustableMessage extends BaseMessage {

    @Override
    public long getMessageId() {
        return messageId;
    }

    @Override
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

}
