/*
 * Keeps up to 500 chat messages in memory, guarded by the read-write lock inherited from
 * ToggleState. add appends and trims, findByChannel filters by payload, remove deletes by id or by
 * payload, and clear empties the list. scheduleClear arms a one-off clear on cleanupTimer. Any
 * later findByChannel cancels it by swapping in a fresh timer, so a clear fires only if no lookup
 * happens for the whole delay.
 */
package com.cyvoto.live.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageCache extends ToggleState {

    private static final int MAX_SIZE = 500;
    Timer cleanupTimer = new Timer();
    /**
     * 消息缓存
     */
    private List<BaseMessage> messages = new ArrayList<BaseMessage>();

    public void add(BaseMessage message) {
        lock.writeLock().lock();
        try {
            messages.add(message);
            // Trimming keeps the newest entries: at 501 items, subList(1, 501) drops the oldest
            // one, and the result is copied into a new ArrayList.
            if (messages.size() > MAX_SIZE) {
                messages = new ArrayList<BaseMessage>(messages.subList(messages.size() - MAX_SIZE, messages.size()));
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public List<BaseMessage> findByChannel(String channel) {
        List<BaseMessage> result = new ArrayList<BaseMessage>();
        // discards any clear scheduled by scheduleClear()
        cleanupTimer.cancel();
        cleanupTimer = new Timer();
        lock.readLock().lock();
        try {
            List<BaseMessage> temp = messages;
            for (BaseMessage message : temp) {
                if (message == null) {
                    continue;
                }
                // Matches the argument against each message's payload, not its channel field;
                // under TextUtils.equals a null argument matches a null payload.
                if (TextUtils.equals(message.getPayload(), channel)) {
                    result.add(message);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    public void clear() {
        lock.writeLock().lock();
        try {
            messages.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void remove(long id, String type) {
        BaseMessage message = null;
        try {
            lock.writeLock().lock();
            // A nonzero id removes every message with that id and returns; the type argument is
            // ignored in that case.
            if (id != 0) {
                List<BaseMessage> tmp = new ArrayList<BaseMessage>();
                for (BaseMessage msg : messages) {
                    if (msg == null) {
                        continue;
                    }
                    if(id != msg.getMessageId()) {
                        tmp.add(msg);
                    }
                }
                messages.clear();
                messages = tmp;
                return;
            }

            if (null == type || "".equals(type)) {
                return;
            }
            // With id 0, only the first message whose payload equals type is removed; if none
            // matches, remove(null) is called.
            for (BaseMessage msg : messages) {
                if (null == msg) {
                    continue;
                }
                if (type.equals(msg.getPayload())) {
                    message = msg;
                    break;
                }
            }
            messages.remove(message);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void scheduleClear() {
        final TimerTask cleanUp = new TimerTask() {
            @Override
            public void run() {
                clear();
            }
        };
        // 1000*60*60*10 ms is 36,000,000 ms, i.e. ten hours.
        cleanupTimer.schedule(cleanUp,1000*60*60*10);
    }
}
