/*
 * Checks the repeat rules of ProgressTimer and DelayUtils by moving Robolectric's main looper
 * clock. Each task counts its calls in the ticks field and returns whether it wants to run again.
 */
package com.cyvoto.doctor.common.util;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressTimerTest {
    /**
     * JUnit makes a new instance for each test method, so the count starts at 0 in both tests.
     */
    private int ticks;

    @Test
    public void repeatsWhileTaskAsksAndStopsOnCancel() {
        ProgressTimer.Handle handle = ProgressTimer.schedule(100, new ProgressTimer.Task() {
            @Override
            public boolean onTick() {
                // This would keep repeating up to the tenth tick, so the stop seen later comes
                // from cancel, not from this return.
                return ++ticks < 10;
            }
        });
        // At 99 ms the first 100 ms period has not ended, so no tick has happened yet.
        ShadowLooper.idleMainLooper(99, MILLISECONDS);
        assertEquals(0, ticks);
        // 99 + 201 = 300 ms, which is three whole periods: ticks at 100, 200 and 300.
        ShadowLooper.idleMainLooper(201, MILLISECONDS);
        assertEquals(3, ticks);
        handle.cancel();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(3, ticks);
    }

    @Test
    public void delayTaskRunsOnceWhenItReturnsFalse() {
        DelayUtils.schedule(500, new DelayUtils.DelayTask() {
            @Override
            public boolean run() {
                ticks++;
                return false;
            }
        });
        // 2000 ms covers four 500 ms delays, yet there is only one run because run returned false.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertEquals(1, ticks);
    }
}
