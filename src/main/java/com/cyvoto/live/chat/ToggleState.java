/*
 * Base state for components with active and enabled flags (enabled by default), plus a read-write
 * lock that subclasses such as MessageCache use to guard their data.
 */
package com.cyvoto.live.chat;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class ToggleState {

    /**
     * 当前是否是激活状态
     */
    protected boolean active;

    /**
     * 状态开关
     */
    protected boolean enabled = true;

    protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
