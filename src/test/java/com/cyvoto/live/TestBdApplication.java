package com.cyvoto.live;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The app as the tests run it (robolectric.properties): BdApplication, plus a reset before each test of the
 * static state one test leaves to the next in the JVM: ButterKnife's click debounce (shut by a test that ends
 * right after a click: its re-enabling runnable is dropped with the looper) and FileProvider's roots (cached
 * with the data dir of the test that first shared a file).
 */
public class TestBdApplication extends BdApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
