/*
 * Feeds hand-built query IQ strings into LiveAnswerProvider.didReceiveIQ and records what reaches
 * its PushAnswerListener, one kind of push per test. Each callback appends an object or a marker
 * string to events, so the order and count of events show both what was parsed and which pushes
 * raised nothing. setUp gives the provider a fresh XMPPDataController and registers the recording
 * listener before any push is fed.
 */
package com.cyvoto.live.api.xmpp.provider;

import android.app.Application;

import com.cyvoto.live.api.xmpp.controller.XMPPDataController;
import com.cyvoto.live.model.answer.AnswerResultInfo;
import com.cyvoto.live.model.answer.BaseAnswerInfo;
import com.cyvoto.live.model.answer.LiveAnswerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pushes LiveAnswerProvider parses, one branch each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveAnswerProviderTest {
    private final LiveAnswerProvider provider = new LiveAnswerProvider();
    /**
     * Callbacks in arrival order; join and online counts arrive as "online N" strings and a start
     * as "start", so assertions can compare them directly with equals.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test gets its own XMPPDataController, set before the first push is fed to the
        // provider.
        provider.dataController = new XMPPDataController();
        provider.setPushAnswerListener(new LiveAnswerProvider.PushAnswerListener() {
            public void onPushQuestionListener(LiveAnswerInfo question) { events.add(question); }
            public void onPushAnswerListener(LiveAnswerInfo answer) { events.add(answer); }
            public void onJoinRoom(String onLineNum) { events.add("online " + onLineNum); }
            public void onAnswerResultListener(AnswerResultInfo info) { events.add(info); }
            public void onCloseLiveRoom(BaseAnswerInfo info) { events.add(info); }
            public void onUpdateStartLive() { events.add("start"); }
        });
    }

    /**
     * Builds <query xmlns=ns action=action attrs>body</query>, so attrs must begin with a space,
     * e.g. " ack='1'", because it is appended right after the action's closing quote; true and
     * null are passed to didReceiveIQ unchanged.
     */
    private void push(String ns, String action, String attrs, String body) {
        provider.didReceiveIQ(true, "<query xmlns='" + ns + "' action='" + action + "'" + attrs + ">" + body
                + "</query>", null);
    }

    @Test
    public void questionAndAnswer() {
        String options = "<answer><item ano='a1' count='5'>肺</item><item ano='a2' correct='1' count='7'>心</item></answer>";
        push("nuo:topic:info", "question", "", "<number>q1</number><liveid>L1</liveid><frame>12</frame>"
                + "<question stats='1' sort='3'>哪个器官泵血？</question>" + options);
        // An ack carrying only the number raises no callback: three pushes are fed but only two
        // events are expected below.
        push("nuo:topic:info", "question", " ack='1'", "<number>q1</number>");
        push("nuo:topic:info", "answer", "", "<number>q1</number><frame>x</frame><rcard stats='1'>2</rcard>"
                + "<question stats='2' selectano='a1' sort='3'>哪个器官泵血？</question>" + options);
        assertEquals(2, events.size());
        LiveAnswerInfo q = (LiveAnswerInfo) events.get(0);
        assertEquals("q1", q.number);
        assertEquals("L1", q.liveid);
        assertEquals("哪个器官泵血？", q.question);
        assertEquals("1", q.stats);
        assertEquals("3", q.sort);
        // The frame text "12" is parsed to the int 12.
        assertEquals(12, q.frame);
        assertEquals(2, q.answerList.size());
        assertEquals("肺", q.answerList.get(0).content);
        assertEquals("a2", q.answerList.get(1).ano);
        // An item without a correct attribute leaves correct null, not an empty string.
        assertNull(q.answerList.get(0).correct);
        LiveAnswerInfo a = (LiveAnswerInfo) events.get(1);
        assertEquals("a1", a.selectano);
        assertEquals("2", a.rcard);
        // The rcard text "2" and its stats attribute "1" land in separate fields.
        assertEquals("1", a.rcardStats);
        // The non-numeric frame "x" parses to 0 rather than failing the whole answer.
        assertEquals(0, a.frame);
        assertEquals("1", a.answerList.get(1).correct);
        assertEquals("7", a.answerList.get(1).count);
    }

    @Test
    public void joinOnlineStatCloseStart() {
        push("nuo:live:info", "join", " ack='1'", "<liveid>L1</liveid><online>8</online>");
        push("nuo:live:info", "online", "", "<total>9</total>");
        // This first stat raises no callback: six pushes end in five events, and the stat at index
        // 2 carries winner "2" and frame 40 from the second stat.
        push("nuo:topic:info", "stat", "", "<right winner='1'>3</right><wrong>6</wrong>");
        push("nuo:topic:info", "stat", "", "<right winner='2'>3</right><wrong>6</wrong><frame>40</frame>"
                + "<user><item><id>u1</id><name>张医生</name><bonus>50</bonus><headurl>http://h/1</headurl></item></user>");
        push("nuo:live:info", "close", "", "<frame>99</frame>");
        push("nuo:live:info", "start", "", "");
        // A truncated "<query" raises no event and no exception, or the count of five below would
        // fail.
        provider.didReceiveIQ(true, "<query", null);
        assertEquals("online 8", events.get(0));
        assertEquals("online 9", events.get(1));
        AnswerResultInfo stat = (AnswerResultInfo) events.get(2);
        assertEquals("2", stat.winner);
        assertEquals("3", stat.right);
        assertEquals("6", stat.wrong);
        assertEquals(40, stat.frame);
        assertEquals("张医生", stat.userList.get(0).getName());
        assertEquals("50", stat.userList.get(0).getBalance());
        assertEquals("http://h/1", stat.userList.get(0).getAvatar());
        assertEquals(99, ((BaseAnswerInfo) events.get(3)).frame);
        assertEquals("start", events.get(4));
        assertEquals(5, events.size());
        // The close push is delivered as a plain BaseAnswerInfo, not as the LiveAnswerInfo
        // subclass.
        assertTrue(events.get(3) instanceof BaseAnswerInfo && !(events.get(3) instanceof LiveAnswerInfo));
    }

    @Test
    public void anIndentedPushParsesAsACompactOne() {
        // Newlines and indents between items must not count as items: exactly two options and one
        // user are expected.
        push("nuo:topic:info", "question", "", "<number>q2</number><frame>12</frame>"
                + "<question stats='1' sort='3'>哪个器官泵血？</question>\n<answer>\n  <item ano='a1'>肺</item>\n"
                + "  <item ano='a2'>心</item>\n</answer>");
        push("nuo:topic:info", "stat", "", "<right winner='2'>3</right><wrong>6</wrong><frame>40</frame>"
                + "<user>\n  <item><id>u1</id><name>张医生</name></item>\n</user>");
        assertEquals(2, ((LiveAnswerInfo) events.get(0)).answerList.size());
        assertEquals("张医生", ((AnswerResultInfo) events.get(1)).userList.get(0).getName());
    }
}
