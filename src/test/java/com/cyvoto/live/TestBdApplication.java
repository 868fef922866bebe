package com.cyvoto.live;

import android.os.Handler;

import com.cyvoto.doctor.common.http.impl.HttpClientManager;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The app as the tests run it (robolectric.properties): BdApplication, plus a reset before each test of the
 * static state one test leaves to the next in the JVM: ButterKnife's click debounce (shut by a test that ends
 * right after a click: its re-enabling runnable is dropped with the looper), FileProvider's roots and
 * FileDownloader's folders (both bound to the data dir of the test that first used them). The calls a test
 * left in flight are let finish and their answers dropped, so they reach no screen of the next test.
 */
public class TestBdApplication extends BdApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        Screens.releaseStatics();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileDownloader.class, "instances")).clear();
        OkHttpClient client = TestLoop.httpClient();
        if (client != null) {
            for (int i = 0; i < 300 && client.dispatcher().runningCallsCount() > 0; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            ((Handler) ReflectionHelpers.getField(HttpClientManager.getInstance(), "mainHandler")).removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
