/*
 * Base type for chat messages, holding title, content, timestamp, id, channel, priority and
 * payload with plain accessors. Two messages are equal when they have the same concrete class, the
 * same title (two null titles count as equal) and the same messageId. hashCode mixes the same two
 * fields, so equal messages hash alike.
 */
package com.cyvoto.live.chat;

import java.text.SimpleDateFormat;

public abstract class BaseMessage {

    /**
     * Shared formatters for hour:minute and hour:minute:second, e.g. "09:05" and "09:05:07".
     */
    public static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat HOUR_MINUTE_SECOND_FORMAT = new SimpleDateFormat("HH:mm:ss");

    /**
     * 消息可见性定义
     */
    public interface Visibility {
        String PUBLIC = "public";
        String PRIVATE = "private";
        String SYSTEM = "sys";
    }

    /**
     * 消息标题
     */
    protected String title;
    /**
     * 消息内容
     */
    protected String content;
    /**
     * 消息时间戳
     */
    protected long timestamp;
    /**
     * 消息Id
     */
    protected long messageId;
    /**
     * 消息渠道
     */
    protected String channel;

    /**
     * 消息优先级
     */
    private int priority;

    /**
     * 消息载荷
     */
    private String payload;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Comparing getClass() rather than using instanceof means objects of different subclasses
        // are never equal, even with a matching title and id.
        if (getClass() != o.getClass()) return false;

        BaseMessage message = (BaseMessage) o;
        if(title == null){
            if(message.title != null){
                return false;
            }
        }else{
            if(!title.equals(message.title)){
                return false;
            }
        }

        return messageId == message.messageId;

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        result = prime * result + ((title == null) ? 0 : title.hashCode());
        // Folds the 64-bit id into an int by XORing its high and low halves; for example, id 1
        // contributes 1. Content, channel, priority and payload never affect the hash.
        result = prime * result + (int) (messageId ^ (messageId >>> 32));

        return result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
