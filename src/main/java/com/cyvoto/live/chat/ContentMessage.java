/*
 * Adds a text and a time value to BaseMessage, each with plain accessors.
 */
package com.cyvoto.live.chat;

public class ContentMessage extends BaseMessage {
    protected String text;
    protected long time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Equality needs BaseMessage.equals to hold and the runtime classes to match. Text and time
     * are not compared, so hashCode keeps the inherited value, and a list contains check treats
     * messages that differ only in text as the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;

        if (getClass() != o.getClass()) return false;

        ContentMessage that = (ContentMessage) o;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
