/*
 * Runs the micro-course classroom over the socket with two clients of room43: a host on the first
 * seeded phone and a student on the second. Each client's listener pushes "login" and every
 * MCMessage into its own BlockingQueue, and the test polls those queues with 10 s timeouts. setUp
 * resets the stub, logs both in and joins them to the room; tearDown disconnects both. The socket
 * CourseApi of this package handles the room, while the HTTP CourseApi of the circle package reads
 * the stored history.
 */
package com.cyvoto.live.api.socket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvoto.doctor.common.constant.AppConstants;
import com.cyvoto.doctor.common.event.StatusEvent;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.im.IMMessage;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.model.im.MCMessage.Type;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.stub.server.StubServers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The micro-course classroom over the socket: two users of one room, through the app's own CourseApi. */
@RunWith(RobolectricTestRunner.class)
public class CourseApiTest {
    /**
     * Written from the listener callbacks, read by the test thread; hence blocking queues.
     */
    private final BlockingQueue<Object> hostSaw = new LinkedBlockingQueue<>();
    private final BlockingQueue<Object> studentSaw = new LinkedBlockingQueue<>();
    /**
     * Filled by onStatus from EventBus StatusEvents.
     */
    private final BlockingQueue<Integer> statusCodes = new LinkedBlockingQueue<>();
    private CourseApi host;
    private CourseApi student;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        StubServers.reset();
        // Points the app's API base at the stub, as Answer.startServer does.
        AppConstants.CACHE_VALUE = System.getProperty("cyvoto.api");
        CurrentUserManager.getInstance().setCurrentUser(null);
        AppConfigManager.getInstance().clearConfig();
        host = enter("13800000001", hostSaw);
        student = enter("13800000002", studentSaw);
    }

    @After
    public void tearDown() {
        host.disconnect();
        student.disconnect();
    }

    @Test
    public void messagesReachTheRoomUntilRevokedMutedOrClosed() throws Exception {
        MCMessage question = MCMessage.createTxtSendMessage("老师好，请问怎么服药？", "room43");
        student.sendGroupMessage(question);
        // The host receives the text tagged with the student's user id "2" and with the same msgId
        // as the sent message.
        MCMessage got = next(hostSaw, Type.TXT);
        assertEquals("老师好，请问怎么服药？", got.getTxt());
        assertEquals("2", got.getUserId());
        acked(question);
        // The sender's copy turns SUCCESS only once the server has acked it.
        assertEquals(MCMessage.Status.SUCCESS, question.status());
        assertEquals(question.getMsgId(), got.getMsgId());

        MCMessage voice = MCMessage.createVoiceSendMessage("voice.mp3", "room43", 7);
        // putFile stores the bytes on the stub and returns the URL the host must receive
        // unchanged.
        voice.setUrl(StubServers.putFile("voice.mp3", new byte[16]));
        student.sendGroupMessage(voice);
        MCMessage heard = next(hostSaw, Type.VOICE);
        assertEquals(voice.getUrl(), heard.getUrl());
        assertEquals(7, heard.getDuration());

        student.revokeMessage(question);
        assertEquals(question.getMsgId(), next(hostSaw, Type.REVOKE).getMsgId());
        // After the revoke, the history lists only the voice message; List.toString gives the
        // "[id]" form.
        assertEquals("[" + heard.getMsgId() + "]", history());

        // Muting with 1 reaches the student as a SILENT message.
        host.setSilent("room43", 1);
        assertEquals(1, next(studentSaw, Type.SILENT).getSilent());
        MCMessage muted = MCMessage.createTxtSendMessage("还有一个问题", "room43");
        student.sendGroupMessage(muted);
        acked(muted);
        // The muted text is still acked, but with status FAIL.
        assertEquals(MCMessage.Status.FAIL, muted.status());

        host.closeCourse("room43", "43");
        assertNotNull(next(studentSaw, Type.CLOSE));
        // Whatever the host queue still holds must not be a text, so the muted message never
        // reached the host.
        for (Object o : hostSaw) {
            assertFalse(o instanceof MCMessage && ((MCMessage) o).getType() == Type.TXT);
        }
    }

    @Test
    public void aSecondLoginOfTheSameUserSendsTheFirstOffline() throws Exception {
        // Unregistered in finally, so this subscriber never outlives the test.
        EventBus.getDefault().register(this);
        try {
            CourseApi again = enter("13800000002", new LinkedBlockingQueue<>());
            // The first client receives status code 666 once the same user logs in again.
            assertEquals(Integer.valueOf(666), statusCodes.poll(10, TimeUnit.SECONDS));
            again.disconnect();
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onStatus(StatusEvent event) {
        statusCodes.add(event.code);
    }

    /** Logs in through UserApi, then logs the socket in and joins room43 (the free micro-course 43 of doctor 1). */
    private CourseApi enter(String phone, final BlockingQueue<Object> saw) throws Exception {
        final UserInfo[] user = new UserInfo[1];
        // The answer is posted to the main looper, so the loop below idles it every 25 ms, for up
        // to 200 rounds, until the user arrives.
        new UserApi().login(phone, null, "123456", UserApi.TYPE_PASSWORD, new JsonCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result, String errorcode, String errmsg) {
                user[0] = result;
            }
        });
        for (int i = 0; i < 200 && user[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        CourseApi api = new CourseApi();
        api.setListener(new CourseApi.CourseListener() {
            @Override
            public void onLogin(int code) {
                saw.add("login");
            }

            @Override
            public void onMessage(MCMessage message) {
                saw.add(message);
            }

            @Override
            public void onLocalMessage(MCMessage message) {
            }
        });
        // The socket login uses the id and sskey returned by the HTTP login.
        api.login(user[0].getId(), user[0].getSskey());
        // The first thing queued must be the login callback.
        assertEquals("login", saw.poll(10, TimeUnit.SECONDS));
        api.joinRoom("room43");
        // The join is confirmed by a JOIN message whose status is SUCCESS; setReady follows only
        // after it.
        assertEquals(MCMessage.Status.SUCCESS, next(saw, Type.JOIN).status());
        api.setReady(true);
        return api;
    }

    /** The msgIds of the room's history, as course/micro/recordList gives it. */
    private static String history() throws InterruptedException {
        final List<String> ids = new ArrayList<>();
        final boolean[] done = new boolean[1];
        // Fully qualified because this package has its own CourseApi.
        new com.cyvoto.live.api.circle.CourseApi().getMicroRecordList("43", null, null, null, false, null,
                new JsonCallback<ListResponse<IMMessage>>() {
                    @Override
                    public void onSuccess(ListResponse<IMMessage> result, String errorcode, String errmsg) {
                        for (IMMessage m : result.getList()) {
                            ids.add(m.getMsgId());
                        }
                        done[0] = true;
                    }
                });
        // Same polling as in enter: up to 200 rounds of 25 ms, idling the main looper each time.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        return ids.toString();
    }

    private static MCMessage next(BlockingQueue<Object> saw, Type type) throws InterruptedException {
        // Items of other types, such as "login" or unrelated messages, are discarded while
        // searching, so a later call cannot find them. It fails once a 10 s poll comes back empty.
        for (Object o; (o = saw.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (o instanceof MCMessage && ((MCMessage) o).getType() == type) {
                return (MCMessage) o;
            }
        }
        throw new AssertionError("nothing of type " + type);
    }

    private static void acked(MCMessage message) throws InterruptedException {
        // Polls up to 400 rounds of 25 ms, about 10 s, for the ack flag.
        for (int i = 0; i < 400 && !message.isAck(); i++) {
            Thread.sleep(25);
        }
        assertTrue(message.isAck());
    }
}
