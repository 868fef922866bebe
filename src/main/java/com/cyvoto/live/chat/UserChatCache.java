/*
 * Keeps per-user message lists and counters keyed by a long user id, behind the read/write lock
 * inherited from ToggleState. Writers take the write lock and readers the read lock, and the read
 * methods return copies or plain values so callers can use them after the lock is released. A
 * slot's count starts at -1 and moves to 0 or higher once the user's own message arrives or the
 * count is reset. getOnlineUserIds uses that count to decide whom to list.
 */
package com.cyvoto.live.chat;

import com.gensee.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserChatCache extends ToggleState {

    private static UserChatCache instance = null;
    private Map<Long, UserChatSlot> messagesByUser = new HashMap<>();

    private UserChatCache() {
    }

    public static UserChatCache getInstance() {
        synchronized (UserChatCache.class) {
            if (null == instance) {
                instance = new UserChatCache();
            }
        }
        return instance;
    }

    /**
     * Creates the slot on the user's first message. The count goes up only when the message's id
     * equals the key, that is, when the message is the user's own.
     */
    public void addMessage(long username, BaseMessage iMessage) {
        lock.writeLock().lock();
        try {
            UserChatSlot slot = messagesByUser.get(username);
            if (null == slot) {
                slot = new UserChatSlot();
                messagesByUser.put(username, slot);
            }
            slot.addMessage(iMessage);
            if (iMessage.getMessageId() == username) {
                slot.incrementCount();
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 获得在线的所有会话人员
     */
    public List<Long> getOnlineUserIds(long userId) {
        // The result always starts with userId. The other keys follow in HashMap order, and each
        // is included only if the room's user manager still knows the user and their count is not
        // the -1 starting value.
        List userIds = new ArrayList<Long>();
        userIds.add(userId);
        lock.readLock().lock();
        try {
            Iterator<Long> it = messagesByUser.keySet().iterator();
            while (it.hasNext()) {
                Long id = it.next();
                // id is unboxed here, so this compares numbers, not Long references.
                if (id != userId) {
                    if (UserManager.getIns().getUserByUserId(id) != null) {
                        UserChatSlot slot = messagesByUser.get(id);
                        if (slot.getCount() >= 0) {
                            userIds.add(id);
                        }
                    }
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return userIds;
    }

    /**
     * Sets the count to 0, not -1, so the user keeps appearing in getOnlineUserIds.
     */
    public void resetCount(long userId) {
        lock.writeLock().lock();
        try {
            UserChatSlot slot = messagesByUser.get(userId);
            if (null != slot) {
                slot.setCount(0);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Empties the message list but keeps the slot and its count.
     */
    public void clearMessages(long userId) {
        lock.writeLock().lock();
        try {
            UserChatSlot slot = messagesByUser.get(userId);
            if (null != slot) {
                slot.clearMessages();
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns 0 for an unknown user and -1 for a slot whose count has never been raised or reset.
     */
    public long getCount(long userId) {
        lock.readLock().lock();
        long count = 0;
        try {
            UserChatSlot slot = messagesByUser.get(userId);
            count = (null == slot) ? 0 : slot.getCount();
        } finally {
            lock.readLock().unlock();
        }
        return count;
    }

    public List<BaseMessage> getMessages(long userId) {
        lock.readLock().lock();
        List<BaseMessage> iMessages = null;
        try {
            // Returns a new list, so callers can iterate without holding the lock. The message
            // objects themselves are shared with the cache.
            iMessages = new ArrayList<BaseMessage>();
            UserChatSlot slot = messagesByUser.get(userId);
            if (null != slot) {
                iMessages.addAll(slot.getMessages());
            }
        } finally {
            lock.readLock().unlock();
        }
        return iMessages;
    }

    private class UserChatSlot {
        /**
         * -1 marks a slot that has not yet counted any message from its own user.
         */
        private long count = -1;
        private List<BaseMessage> messages = null;

        public UserChatSlot() {
            messages = new ArrayList<BaseMessage>();
        }

        public void addMessage(BaseMessage message) {
            messages.add(message);
        }

        /**
         * Steps over 0 on the first call, so -1 becomes 1, while 0 becomes 1 and 3 becomes 4.
         */
        public void incrementCount() {
            if (count < 0) {
                count += 1;
            }
            count += 1;
        }

        public void clearMessages() {
            if (null != messages) {
                messages.clear();
            }
        }

        private UserChatSlot copy() {
            UserChatSlot copy = new UserChatSlot();
            copy.setCount(count);
            copy.getMessages().addAll(messages);
            return copy;
        }

        public List<BaseMessage> getMessages() {
            return messages;
        }

        public void setMessages(List<BaseMessage> messages) {
            this.messages = messages;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }
    }

}
