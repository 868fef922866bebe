/*
 * Drives PushReceiver.onReceive with shown and clicked intents whose custom content is a JSON
 * string, and watches EventBus posts, Hawk entries and started activities. The two shown messages
 * together raise the stored answer count by one and post a PushContent followed by a
 * MeRefreshEvent. A tap opens the target screen when a MainActivity is set up; with none, the
 * content is kept under LOCAL_UN_HANDLE_BANNER and StartActivity opens. The test instance
 * subscribes to EventBus in setUp and unsubscribes in tearDown, so only posts made during its own
 * test are recorded.
 */
package com.cyvoto.live.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvoto.live.MainActivity;
import com.cyvoto.live.StartActivity;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.ui.me.MeRefreshEvent;
import com.cyvoto.stub.server.StubServers;
import com.orhanobut.hawk.Hawk;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Push: a shown message is counted and handed on; a tapped one is routed, or kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * biz 9 with a liveid: the content whose tap leads to LivePosterDetailActivity while the app
     * is running.
     */
    private static final String LIVE = "{\"biz\":9,\"kv\":{\"liveid\":\"l1\"}}";
    private final List<Object> events = new ArrayList<>();
    private Application app;

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Config is cleared so settings left by an earlier test do not change how the receiver
        // routes.
        AppConfigManager.getInstance().clearConfig();
        // Registering makes both on methods receive posts; tearDown unregisters so a later test's
        // instance does not share them.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(PushContent event) {
        events.add(event);
    }

    @Subscribe
    public void on(MeRefreshEvent event) {
        events.add(event);
    }

    /**
     * The content travels in EXTRA_CUSTOM_CONTENT, the extra the receiver reads.
     */
    private void deliver(String action, String content) {
        new PushReceiver().onReceive(app, new Intent(action)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, content));
    }

    @Test
    public void aShownMessageIsCountedAndHandedOn() {
        deliver(XGPushBaseReceiver.ACTION_SHOWED, "{\"biz\":2,\"kv\":{}}");
        deliver(XGPushBaseReceiver.ACTION_SHOWED, "{\"biz\":100,\"kv\":{}}");
        // Exactly one of the two shown messages adds to the stored count, which is expected to
        // start from the default 0.
        assertEquals(1, (int) Hawk.get("sys_notify_count_answer", 0));
        assertEquals("{\"biz\":2,\"kv\":{}}", ((PushContent) events.get(0)).customContent);
        assertEquals(MeRefreshEvent.class, events.get(1).getClass());
        assertEquals(2, events.size());
    }

    @Test
    public void aTapIsRoutedWhileTheAppRunsElseKeptForTheStart() {
        deliver(XGPushBaseReceiver.ACTION_CLICKED, LIVE);
        // No MainActivity exists yet, so the tap is kept for the next start and StartActivity is
        // launched.
        assertNotNull(Hawk.get("LOCAL_UN_HANDLE_BANNER"));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Deleted here so the null check at the end proves the second tap stored nothing.
        Hawk.delete("LOCAL_UN_HANDLE_BANNER");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        deliver(XGPushBaseReceiver.ACTION_CLICKED, LIVE);
        main.destroy();
        assertEquals(LivePosterDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(Hawk.get("LOCAL_UN_HANDLE_BANNER"));
    }

    @Test
    public void aMessageWithoutContentIsSkippedAndItsTapOnlyOpensTheApp() {
        // The count is read first because Hawk values can remain from earlier tests.
        int count = Hawk.get("sys_notify_count_answer", 0);
        deliver(XGPushBaseReceiver.ACTION_SHOWED, "");
        // Empty content leaves the count unchanged and posts nothing.
        assertEquals(count, (int) Hawk.get("sys_notify_count_answer", 0));
        assertEquals(0, events.size());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops launches made during MainActivity's setup so the next started activity is the
        // tap's.
        shadowOf(app).clearNextStartedActivities();
        deliver(XGPushBaseReceiver.ACTION_CLICKED, "");
        main.destroy();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
