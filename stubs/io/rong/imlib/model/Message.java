// Stand-in for RongCloud IMLib's Message: a message content addressed to a conversation.
package io.rong.imlib.model;

/**
 * Unlike RongCloud's Message, this stub keeps no sender id or sent time.
 */
public class Message {

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }
}
