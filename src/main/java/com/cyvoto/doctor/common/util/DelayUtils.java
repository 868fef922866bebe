package com.cyvoto.doctor.common.util;

/**
 * Runs a task on the main thread after delayMillis, repeating while it returns true.
 */
public class DelayUtils {

    public interface DelayTask {
        boolean run();
    }

    public static ProgressTimer.Handle schedule(long delayMillis, final DelayTask task) {
        return ProgressTimer.schedule(delayMillis, new ProgressTimer.Task() {
            @Override
            public boolean onTick() {
                return task.run();
            }
        });
    }
}
