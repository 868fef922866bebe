/*
 * Tests the live-room screen under Robolectric, with a second participant built directly on the
 * room SDK classes. joinOther initialises and joins that participant through a dynamic proxy,
 * which records its chat, question, publish and leave callbacks into otherSaw so a test can check
 * what the screen sent. LiveActivity.start records an intent on caller, open() builds the activity
 * from it and waits for a head count of two, and send drives a tab and the input. The main looper
 * is idled after each step so posted callbacks run before the assertions.
 */
package com.cyvoto.live.ui.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoto.live.Screens;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.widget.popup.PopupItem;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.routine.State;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private Activity caller;
    /**
     * Events seen by the other participant, as "tag:content" strings; cleared once its join has
     * finished.
     */
    private final List<String> otherSaw = new ArrayList<>();
    /**
     * Token handed to onInited while the other participant initialises, and later passed to
     * initWithParam.
     */
    private String otherToken;

    @Before
    public void setUp() {
        Answer.startServer();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The live as a notice carries it: only its id (the seeded live 61, hosted by user 1). */
    private static LivePosterInfo notice() {
        // Only the id is set from the JSON; every other field keeps its default.
        return new Gson().fromJson("{\"id\":\"61\"}", LivePosterInfo.class);
    }

    /** Opens the screen that LiveActivity.start asked for and waits until the room is joined. */
    private LiveActivity open() throws InterruptedException {
        Intent next = shadowOf(caller).getNextStartedActivity();
        final LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, next).setup().get();
        // The counter reads two once the screen's user and the other participant are both in the
        // room.
        TestLoop.until(() -> "2人".equals(((TextView) activity.findViewById(R.id.livetab_tv_num)).getText().toString()));
        return activity;
    }

    /** Another participant of the room, whose callbacks are recorded in otherSaw. */
    private RtSdk joinOther(String room, long id) {
        // Receives every method of the four callback interfaces but records only five. It returns
        // 0 for int methods, because a null there would fail unboxing, and null for the rest.
        InvocationHandler recorder = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] args) {
                if (m.getName().equals("onInited")) {
                    otherToken = (String) args[0];
                } else if (m.getName().equals("onChatMessage")) {
                    otherSaw.add("chat:" + ((ChatMsg) args[0]).getContent());
                } else if (m.getName().equals("onQaQuestion")) {
                    otherSaw.add("qa:" + ((QaQuestion) args[0]).getStrQuestionContent());
                } else if (m.getName().equals("onRoomPublish")) {
                    otherSaw.add("publish:" + args[0]);
                } else if (m.getName().equals("onRoomUserLeave")) {
                    otherSaw.add("leave");
                }
                return m.getReturnType() == int.class ? 0 : null;
            }
        };
        Object cb = Proxy.newProxyInstance(RtSdk.class.getClassLoader(), new Class[]{IRoomCallBack.class,
                IChatCallBack.class, IQACallback.class, RtComp.Callback.class}, recorder);
        InitParam param = new InitParam();
        param.setDomain("live.gensee.example");
        param.setServiceType(ServiceType.WEBCAST);
        param.setLiveId(room);
        param.setUserId(id);
        param.setNickName("李医生");
        // initWithGensee answers through onInited with the token; idling the looper lets that run
        // before otherToken is read.
        new RtComp(caller, (RtComp.Callback) cb).initWithGensee(param);
        shadowOf(getMainLooper()).idle();
        RtSdk sdk = new RtSdk();
        sdk.initWithParam("", otherToken, (IRoomCallBack) cb);
        sdk.setChatCallback((IChatCallBack) cb);
        sdk.setQACallback((IQACallback) cb);
        sdk.join(null);
        shadowOf(getMainLooper()).idle();
        // Drops the events produced while joining, so tests see only what follows.
        otherSaw.clear();
        return sdk;
    }

    /** Picks a tab and sends the text from the input below the tabs. */
    private void send(LiveActivity activity, int tab, String text) {
        // The tab decides the channel: text sent from the chat tab arrives as chat, and text from
        // the question tab as a question, as the otherSaw check below shows.
        Screens.tap(activity.findViewById(tab));
        shadowOf(getMainLooper()).idle();
        activity.mChatEditText.setText(text);
        Screens.tap(activity.chatSendmsg);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void viewerJoinsFromTheNoticeAndChatsAndAsks() throws Exception {
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
        Answer<Object> joined = new Answer<Object>() {};
        // The viewer signs up for live 61 before the screen opens; without this the screen closes,
        // as the next test shows.
        new LiveApi().joinLive("61", joined);
        joined.await();
        RtSdk other = joinOther("61", 1);
        LiveActivity.start(caller, notice());
        LiveActivity activity = open();

        // viewer branch: no start button, no host menu, no local preview
        assertEquals(View.GONE, activity.mLiveLvStartlive.getVisibility());
        assertEquals(View.GONE, activity.mLyMenu.getVisibility());
        assertEquals(View.GONE, activity.mLocalVideoView.getVisibility());

        send(activity, R.id.livetab_tv_chat, "大家好");
        ChatMsg reply = new ChatMsg();
        reply.setContent("欢迎");
        reply.setRichText("欢迎");
        // The other participant's public message becomes the chat list's second entry, after the
        // viewer's own.
        other.chatWithPublic(reply, null);
        shadowOf(getMainLooper()).idle();
        ListView chat = activity.mChatViewLayout.findViewById(R.id.chat_context_listview);
        assertEquals(2, chat.getAdapter().getCount());

        send(activity, R.id.livetab_tv_question, "术后多久复查?");
        assertEquals(1, activity.mQaRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.liveQaTip.getVisibility());
        // The recorded order shows the chat reached the other participant before the question.
        assertEquals("[chat:大家好, qa:术后多久复查?]", otherSaw.toString());

        // a document the other participant shares shows in the document tab
        other.getDocModule().openDoc("讲义", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(getMainLooper()).idle();
        Screens.tap(activity.findViewById(R.id.livetab_tv_doc));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.mTvNotDoc.getVisibility());
        assertEquals("讲义", activity.mDocView.getPage().getTitle());
        // Back leaves the room, then the other participant leaves as well.
        activity.onBackPressed();
        other.leave(false, null);
        shadowOf(getMainLooper()).idle();
    }

    /** The play info is refused to a viewer who has not signed up: the screen says why and closes. */
    @Test
    public void viewerWhoDidNotSignUpIsTurnedAway() throws Exception {
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
        LiveActivity.start(caller, notice());
        final LiveActivity activity = Robolectric.buildActivity(LiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // No joinLive call here, so the play info is refused and the activity finishes itself.
        TestLoop.until(activity::isFinishing);
        assertEquals("请先报名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostStartsAndStopsTheStream() throws Exception {
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000001", "123456"));
        RtSdk other = joinOther("61", 2);
        // The third argument opens the screen in host mode, for the user who hosts live 61.
        LiveActivity.start(caller, notice(), true);
        LiveActivity activity = open();
        assertEquals(View.VISIBLE, activity.mLiveLvStartlive.getVisibility());

        // Starting the stream shows the host menu and right icon, hides the start button,
        // publishes RUNNING to the other participant and turns the beauty filter on.
        Screens.tap(activity.mLiveLvStartlive);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mLyMenu.getVisibility());
        assertEquals(View.VISIBLE, activity.mIvRight.getVisibility());
        assertEquals(View.GONE, activity.mLiveLvStartlive.getVisibility());
        assertTrue(otherSaw.contains("publish:" + State.S_RUNNING));
        assertTrue(activity.mLocalVideoView.isBeauty());

        // the host's menu item "智能美颜" turns the beauty filter off
        PopupItem beauty = new PopupItem("智能美颜", 0, 0, PopupItem.TYPE_LIVE_TO_BEUATY);
        beauty.setPageName(LiveActivity.class.getSimpleName());
        // The menu's choice reaches the screen as an EventBus post carrying LiveActivity's page
        // name; the assertion right after expects it to be handled within post.
        EventBus.getDefault().post(beauty);
        assertFalse(activity.mLocalVideoView.isBeauty());

        // Back from the host publishes STOPPED, leaves the room and finishes the screen.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(otherSaw.contains("publish:" + State.S_STOPPED));
        assertTrue(otherSaw.contains("leave"));
        assertTrue(activity.isFinishing());
        other.leave(false, null);
    }
}
