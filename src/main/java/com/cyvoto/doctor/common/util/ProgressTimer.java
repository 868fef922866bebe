package com.cyvoto.doctor.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay, and again after each further delay for as long as
 * the task returns true.
 */
public class ProgressTimer {

    public interface Task {
        boolean onTick();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handle schedule(long intervalMillis, Task task) {
        Handle handle = new Handle(intervalMillis, task);
        HANDLER.postDelayed(handle, intervalMillis);
        return handle;
    }

    public static class Handle implements Runnable {
        private final long interval;
        private final Task task;
        private boolean cancelled;

        Handle(long interval, Task task) {
            this.interval = interval;
            this.task = task;
        }

        public void cancel() {
            cancelled = true;
            HANDLER.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!cancelled && task.onTick()) {
                HANDLER.postDelayed(this, interval);
            }
        }
    }
}
