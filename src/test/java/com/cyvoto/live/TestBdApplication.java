package com.cyvoto.live;

import com.cyvoto.doctor.common.image_support.download.FileDownloader;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The app as the tests run it (robolectric.properties): BdApplication, plus a reset before each test of the
 * static state one test leaves to the next in the JVM: ButterKnife's click debounce (shut by a test that ends
 * right after a click: its re-enabling runnable is dropped with the looper), FileProvider's roots and
 * FileDownloader's folders (both bound to the data dir of the test that first used them).
 */
public class TestBdApplication extends BdApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        Screens.releaseStatics();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileDownloader.class, "instances")).clear();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
