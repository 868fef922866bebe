/*
 * Adds a second timestamp to BaseMessage and includes it in both equality and hashing, on top of
 * the inherited fields.
 */
package com.cyvoto.live.chat;

public class TimedMessage extends BaseMessage {
    private long timestamp2;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;

        if (getClass() != o.getClass()) return false;

        TimedMessage that = (TimedMessage) o;

        if (timestamp2 != that.timestamp2) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit value into an int by XOR-ing its high and low halves. For example,
        // timestamp2 = 1L << 32 gives (int)((1L << 32) ^ 1) = 1.
        result = 31 * result + (int) (timestamp2 ^ (timestamp2 >>> 32));
        return result;
    }

    public long getTimestamp2() {
        return timestamp2;
    }

    public void setTimestamp2(long timestamp2) {
        this.timestamp2 = timestamp2;
    }
}
