/*
 * Drives LiveAnswerActivity through quiz rounds whose pushes come from XmppStubServer.push. The
 * first test logs in directly, opens the round for L1, answers a question by tapping an option,
 * then checks the result, a second question, a stat and the close as each is pushed. The second
 * enters the round from MainAnswerActivity, exchanges chat messages with a second RongIMClient in
 * room ML1, and checks that after closing no more messages reach the list. setUp sets the animator
 * duration scale to 0 and tearDown sets it back to 1 and logs out of XMPP.
 */
package com.cyvoto.live.ui.answer.live;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.Screens;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.xmpp.controller.XMPPDataController;
import com.cyvoto.live.api.xmpp.controller.XMPPManager;
import com.cyvoto.live.model.answer.AnswerInfo;
import com.cyvoto.live.ui.answer.MainAnswerActivity;
import com.cyvoto.stub.server.StubServers;
import com.cyvoto.stub.xmpp.XmppStubServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** One round against the XMPP stand-in: join, a question with its options, an answer sent, its result; the round's chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnswerActivityTest {
    /**
     * Each %s takes extra attributes for one item: empty for a question, count and correct for a
     * result.
     */
    private static final String OPTIONS = "<item ano='a1'%s>肺</item><item ano='a2'%s>心</item>";

    /** The app reads the REST stand-in's address as it starts. */
    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    /** The dialog's countdown ring animates; a running animator lets the paused looper's clock run through the 9 s. */
    @Before
    public void setUp() throws Exception {
        // The duration scale is static, so it affects every animator in the process until tearDown
        // sets it back to 1.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @After
    public void tearDown() throws Exception {
        // Logs out so the next test logs in from a clean state.
        XMPPManager.getInstance().loginOut();
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
    }

    @Test
    public void roundAgainstTheQuizServer() throws Exception {
        XmppStubServer.start();
        // The id u1 is also the id of the user listed in the stat push below.
        XMPPManager.getInstance().login("u1", "token-1");
        TestLoop.until(() -> XMPPManager.getInstance().getXmppState() == XMPPDataController.XMPP_STATE.XMPP_STATE_LOGINED);

        AnswerInfo info = new AnswerInfo();
        // L1 is the room every push in this test targets.
        info.id = "L1";
        LiveAnswerActivity activity = Robolectric.buildActivity(LiveAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveAnswerActivity.class).putExtra("answer_info", info))
                .setup().get();
        View root = activity.findViewById(android.R.id.content);
        // An online count of 1 shows this client has joined the room.
        TestLoop.untilShown(root, "在线 1 人");

        XmppStubServer.push("L1", "question", "<number>q1</number><liveid>L1</liveid>"
                + "<question stats='1' sort='1'>哪个器官泵血？</question><answer>" + String.format(OPTIONS, "", "") + "</answer>");
        TestLoop.until(() -> questionDialog() != null);
        View content = questionDialog().getWindow().getDecorView();
        // The "1、" prefix comes from sort='1' on the question.
        TestLoop.untilShown(content, "1、哪个器官泵血？");
        TestLoop.untilShown(content, "心");
        // find returns the text's parent, so the tap lands on the option's whole row.
        Screens.tap(find(content, "心"));
        // The server records an answer as number:ano, here q1:a2.
        TestLoop.until(() -> "q1:a2".equals(XmppStubServer.answer("L1", "q1")));

        XmppStubServer.push("L1", "answer", "<number>q1</number><liveid>L1</liveid>"
                + "<question stats='2' selectano='a2' sort='1'>哪个器官泵血？</question><answer>"
                + String.format(OPTIONS, " count='3'", " correct='1' count='9'") + "</answer>");
        // The correct option's count of 9 appears once the result is drawn.
        TestLoop.untilShown(content, "9");
        assertEquals(View.VISIBLE, content.findViewById(R.id.dialog_answer_img_result).getVisibility());
        // the next question, pushed while the result shows, stays up when the result's 5 s are over
        XmppStubServer.push("L1", "question", "<number>q2</number><liveid>L1</liveid>"
                + "<question stats='1' sort='2'>哪个器官过滤血液？</question><answer>" + String.format(OPTIONS, "", "") + "</answer>");
        TestLoop.untilShown(content, "2、哪个器官过滤血液？");
        // Runs the clock 5500 ms, past the result's 5 s, to check that q2's dialog survives.
        TestLoop.advance(5500);
        assertNotNull(questionDialog());

        XmppStubServer.push("L1", "stat", "<right winner='1'>9</right><wrong>3</wrong>"
                + "<user><item><id>u1</id><name>张医生</name><bonus>50</bonus></item></user>");
        // Right 9 and one listed user give the stat line.
        TestLoop.untilShown(root, "本题 9 人答对，1 人分得奖金");
        XmppStubServer.push("L1", "close", "<frame>1</frame>");
        TestLoop.untilShown(root, "本场答题已结束");
    }

    /** 进入答题 on the quiz home connects to RongCloud; in the round the quiz's chat room runs beside the questions. */
    @Test
    public void theRoundsChatRoomBesideTheQuestions() throws Exception {
        XmppStubServer.start();
        StubServers.reset();
        AppConfigManager.getInstance().clearConfig();
        TestLoop.logIn("13800000002", "123456");
        ActivityController<MainAnswerActivity> home = Robolectric.buildActivity(MainAnswerActivity.class).setup();
        View quizzes = home.get().findViewById(R.id.activity_main_answer_tv_quizzes);
        // Waits for both the entry button to show and the quiz login, since the tap needs both.
        TestLoop.until(() -> quizzes.isShown() && XMPPManager.getInstance().getXmppState() == XMPPDataController.XMPP_STATE.XMPP_STATE_LOGINED);
        Screens.tap(quizzes);
        TestLoop.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The intent the tap started is built into the round activity here, the way the system
        // would start it.
        Intent round = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LiveAnswerActivity> controller = Robolectric.buildActivity(LiveAnswerActivity.class, round).setup();
        LiveAnswerActivity activity = controller.get();
        TestLoop.untilShown(activity.findViewById(android.R.id.content), "在线 1 人");

        final List<Message> heard = new ArrayList<>();
        // A second client whose listener collects every message it hears into heard.
        RongIMClient other = new RongIMClient("stub-9", (message, left) -> heard.add(message));
        other.joinChatRoom("ML1", -1, null);
        XmppStubServer.push("ML1", "question", "<number>q1</number><liveid>ML1</liveid>"
                + "<question stats='1' sort='1'>哪个器官泵血？</question><answer>" + String.format(OPTIONS, "", "") + "</answer>");
        TestLoop.until(() -> questionDialog() != null);

        View send = activity.findViewById(R.id.live_answer_chat_send);
        // An empty input is refused with a toast and sends nothing.
        Screens.tap(send);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.live_answer_chat_input)).setText("大家好");
        Screens.tap(send);
        // The sender's own message is listed with a name prefix.
        Screens.waitShows(activity, "李同学：大家好");
        // The other client heard it in room ML1.
        assertEquals("ML1", heard.get(0).getTargetId());
        assertEquals("大家好", ((TextMessage) heard.get(0).getContent()).getContent());

        TextMessage hello = TextMessage.obtain("加油");
        hello.setUserInfo(new UserInfo("9", "张医生", null));
        other.sendMessage(Message.obtain("ML1", Conversation.ConversationType.CHATROOM, hello), null, null, null, null);
        Screens.waitShows(activity, "张医生：加油");
        // Held before closing so its count can still be read after both activities are gone.
        ListView list = (ListView) activity.findViewById(R.id.live_answer_chat_list);
        Screens.close(java.util.Arrays.asList(controller, home));
        // left: the room's messages no longer reach the list
        other.sendMessage(Message.obtain("ML1", Conversation.ConversationType.CHATROOM, hello), null, null, null, null);
        TestLoop.advance(20);
        // Still two rows, the sent and the received message; the message sent after closing is not
        // added.
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Returns the first showing dialog that holds dialog_answer_question, or null when none shows.
     */
    private static Dialog questionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_answer_question) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text equals text, returning its parent, or
     * null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
