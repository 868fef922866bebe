/*
 * Runs the micro-course flows against local servers that Answer.startServer brings up before each
 * test, after CourseApi is released and a bare host activity is built. Each screen is opened from
 * the Intent the previous step started and is recorded, so that tearDown can close it, reset the
 * shared player and CourseApi, and clear the user. Two tests put a second party into room43
 * through socketIn: a separately built CourseApi whose received messages land in a queue that next
 * reads by type. The other tests walk the detail page's buy-and-join gate and the create-then-edit
 * path, where edit and describe hand child screens' results back by hand.
 */
package com.cyvoto.live.ui.microcourse;

import static com.cyvoto.live.Screens.shows;
import static com.cyvoto.live.Screens.findText;
import static com.cyvoto.live.Screens.laidOut;
import static com.cyvoto.live.Screens.tap;
import static com.cyvoto.live.Screens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.Screens;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.socket.CourseApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.main.live_poster.buy.BuyLivePosterActivity;
import com.cyvoto.live.ui.me.MyItemEditActivity;
import com.cyvoto.live.ui.microcourse.create.AddCourseDescActivity;
import com.cyvoto.live.ui.player.engine.IjkPlayer;
import com.cyvoto.live.ui.reward.RewardActivity;
import com.cyvoto.live.ui.microcourse.create.CreateCourseActivity;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.cyvoto.live.widget.enter.EnterIMFragment;
import com.cyvoto.live.wxapi.WXPayEntryActivity;
import com.cyvoto.stub.server.StubServers;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Micro-courses on the stand-ins: the detail's buy/join gate, the chat classroom, creating and editing. */
@RunWith(RobolectricTestRunner.class)
public class MicroCourseJobsTest {
    private Application app;
    /**
     * A bare Activity used only as the context that the screens' start helpers launch from.
     */
    private Activity host;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Released here as well as in tearDown, so each test starts from CourseApi's released
        // state even if an earlier class left it otherwise.
        CourseApi.release();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
        Answer.startServer();
    }

    /** Screens left open would stay subscribed to the one EventBus and answer the next test's events. */
    @After
    public void tearDown() {
        Screens.close(opened);
        // IjkPlayer is reached through getInstance, so one test's playback state would carry into
        // the next without this reset.
        IjkPlayer.getInstance().reset();
        CourseApi.release();
        CurrentUserManager.getInstance().setCurrentUser(null);
    }

    /**
     * Takes the next started Intent, checks that it targets cls, then builds and resumes the
     * activity with that Intent, so the screen receives the extras the app sent. If nothing was
     * started, the null Intent fails the test.
     */
    private <T extends Activity> T open(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        opened.add(controller);
        return controller.get();
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Delivers a PayResp with the given code to WXPayEntryActivity, as WeChat's callback after a
     * payment would.
     */
    private static void wechatPays(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        TestLoop.wechatAnswers(WXPayEntryActivity.class, resp);
    }

    @Test
    public void paidCourseStaysLockedUntilPaidAndFreeCourseIsJoinedFollowedAndEntered() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        MicroCourseDetailActivity.start(host, "42");
        MicroCourseDetailActivity paid = open(MicroCourseDetailActivity.class);
        waitShows(paid, "高血压微课");
        assertTrue(visible(paid, R.id.micro_course_detail_ly_buy));
        tap(paid.findViewById(R.id.micro_course_detail_tv_buy));
        // Cleared before the pay tap, so the wait below can only pass once the buy screen sets it
        // again.
        WxPayManager.payExtra = null;
        tap(open(BuyLivePosterActivity.class).findViewById(R.id.buy_tv_pay));
        TestLoop.until(() -> "BuyLivePosterActivity".equals(WxPayManager.payExtra));

        // WeChat's word alone opens nothing: the reload still finds the order unpaid.
        wechatPays(BaseResp.ErrCode.ERR_OK);
        // Gives 25 rounds of 20 ms each, that is 500 ms of wall time and 500 ms of looper time,
        // for any reload to finish before asserting that the buy bar is still there.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            TestLoop.advance(20);
        }
        assertEquals(View.VISIBLE, paid.findViewById(R.id.micro_course_detail_ly_buy).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.micro_course_detail_tv_enter).getVisibility());

        final String[] order = new String[1];
        new LiveApi().getOrderList(1, 20, "COURSE", new JsonCallback<ListResponse<OrderInfo.OrderItem>>() {
            @Override
            public void onSuccess(ListResponse<OrderInfo.OrderItem> data, String code, String msg) {
                order[0] = data.getList().get(0).id;
            }
        });
        TestLoop.until(() -> order[0] != null);
        // Marks the first COURSE order paid on the server; the second ERR_OK then makes the reload
        // find it paid and show the enter button.
        StubServers.markPaid(order[0]);
        wechatPays(BaseResp.ErrCode.ERR_OK);
        TestLoop.until(() -> visible(paid, R.id.micro_course_detail_tv_enter));
        tap(paid.findViewById(R.id.micro_course_detail_tv_enter));
        ChatActivity notYet = open(ChatActivity.class);
        // One second of looper time lets the classroom show its state, here 未开始 (not started).
        TestLoop.advance(1000);
        assertEquals("未开始", ((TextView) notYet.findViewById(R.id.chat_tv_state)).getText().toString());
        // the classroom's course load, which it tells every open course page, has come in before the next course opens
        TestLoop.untilAnswered();

        // Course 43 is free: the same buy button joins it directly, with no pay screen, before the
        // enter button appears.
        MicroCourseDetailActivity.start(host, "43");
        MicroCourseDetailActivity free = open(MicroCourseDetailActivity.class);
        waitShows(free, "加入课程");
        assertTrue(visible(free, R.id.micro_course_detail_ly_buy));
        tap(free.findViewById(R.id.micro_course_detail_tv_buy));
        TestLoop.until(() -> visible(free, R.id.micro_course_detail_tv_enter));
        TestLoop.untilAnswered(); // joining reloads the page twice (its own call and the event it posts); both come in before the follow
        TextView follow = free.findViewById(R.id.micro_course_detail_tv_follow);
        tap(follow);
        TestLoop.until(() -> "已关注".equals(follow.getText().toString()));
        tap(free.findViewById(R.id.micro_course_detail_tv_enter));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The enter Intent carries the CourseInfo, whose IM group room43 is the room that socketIn
        // joins in the classroom tests.
        assertEquals("room43", ((CourseInfo) chat.getSerializableExtra("COURSE_INFO")).getImGroupId());
    }

    /** History, text both ways, voices in turn, revoke, host-only view, follow, reward, then the host's mute and end. */
    @Test
    public void aStudentTalksWithTheHostInTheClassroom() throws Exception {
        // Everything the host's socket receives, in arrival order; next picks messages out of it
        // by type and drops the rest.
        BlockingQueue<Object> hostSaw = new LinkedBlockingQueue<>();
        CourseApi doctor = socketIn("13800000001", hostSaw);
        MCMessage earlier = MCMessage.createTxtSendMessage("今天讲儿童发热", "room43");
        // The host posts a text and a voice before the student logs in, so that both arrive as
        // history when the classroom loads.
        doctor.sendGroupMessage(earlier);
        TestLoop.until(earlier::isAck);
        TestLoop.until(voice(doctor, "v1.mp3")::isAck);

        TestLoop.logIn("13800000002", "123456");
        ChatActivity chat = classroom();
        waitShows(chat, "今天讲儿童发热");
        EnterIMFragment input = input(chat);
        input.mEt.setText("孩子39度怎么办");
        tap(input.mTvSend);
        // The student's text must reach the host's socket unchanged.
        assertEquals("孩子39度怎么办", next(hostSaw, MCMessage.Type.TXT).getTxt());

        MCMessage answer = MCMessage.createTxtSendMessage("先物理降温", "room43");
        doctor.sendGroupMessage(answer);
        waitShows(chat, "先物理降温");
        TestLoop.until(answer::isAck);
        // Revoking the host's answer must remove it from the student's laid-out list.
        doctor.revokeMessage(answer);
        TestLoop.until(() -> !shows(laidOut(chat), "先物理降温"));

        // Voices play one after another: a tap plays the first; one arriving after the last has ended plays by itself.
        tap(findText(laidOut(chat), "点击播放"));
        untilTicking(() -> IjkPlayer.getInstance().noMoreVoice);
        MCMessage second = voice(doctor, "v2.mp3");
        TestLoop.until(second::isAck);
        untilTicking(() -> second.getMsgId().equals(IjkPlayer.getInstance().getMsgId()));
        // The host-only view keeps the host's earlier text and hides the student's question.
        menu(chat, "只看主讲人");
        waitShows(chat, "今天讲儿童发热");
        assertFalse(shows(laidOut(chat), "孩子39度怎么办"));
        TextView follow = chat.findViewById(R.id.chat_tv_follow);
        tap(follow);
        TestLoop.until(() -> "已关注".equals(follow.getText().toString()));
        tap(chat.findViewById(R.id.enter_img_reward));
        assertEquals(RewardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Muting room43 from the host's socket must disable the student's input box and toast the
        // muted notice.
        doctor.setSilent("room43", 1);
        TestLoop.until(() -> !input.mEt.isEnabled());
        assertEquals("主讲人已禁言", ShadowToast.getTextOfLatestToast());
        // Closing the course must show a dialog and change the input hint to the course-ended
        // text.
        doctor.closeCourse("room43", "43");
        TestLoop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("主讲人已完课", input.mEt.getHint().toString());
        ShadowDialog.getLatestDialog().dismiss();
        doctor.disconnect();
    }

    @Test
    public void theHostSendsVoiceAndImageMutesTheRoomAndEndsTheCourse() throws Exception {
        BlockingQueue<Object> studentSaw = new LinkedBlockingQueue<>();
        CourseApi student = socketIn("13800000002", studentSaw);
        TestLoop.logIn("13800000001", "123456");
        ChatActivity chat = classroom();
        // Recording needs RECORD_AUDIO, so it is granted before the voice panel opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EnterIMFragment input = input(chat);
        tap(input.mIvAddVoice);
        laidOut(chat);
        View mic = input.mIvVoice;
        // Holding the mic for 2000 ms of looper time between ACTION_DOWN and ACTION_UP must yield
        // a 2-second voice, whose URL must point at the local machine.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestLoop.advance(2000);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        MCMessage voice = next(studentSaw, MCMessage.Type.VOICE);
        assertEquals(2, voice.getDuration());
        assertTrue(voice.getUrl().startsWith("http://127.0.0.1"));
        tap(chat.findViewById(R.id.enterim_iv_ext));
        tap(chat.findViewById(R.id.enter_tv_addimage));
        File picture = new File(app.getFilesDir(), "picked.jpg");
        Files.write(picture.toPath(), "jpeg-bytes".getBytes("UTF-8"));
        // Answers the Intent that the add-image tap started with a small file as the picked
        // result; the student must then receive an IMAGE message with a local URL.
        shadowOf(chat).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(next(studentSaw, MCMessage.Type.IMAGE).getUrl().startsWith("http://127.0.0.1"));

        // 禁言模式 (mute mode) must send a SILENT message with silent set to 1, and the host's own
        // screen must show its muted label.
        menu(chat, "禁言模式");
        assertEquals(1, next(studentSaw, MCMessage.Type.SILENT).getSilent());
        TestLoop.until(() -> visible(chat, R.id.chat_tv_silent));

        menu(chat, "结束直播");
        // Confirming the end dialog must send CLOSE to the room and finish the host's classroom.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        next(studentSaw, MCMessage.Type.CLOSE);
        TestLoop.until(chat::isFinishing);
        student.disconnect();
    }

    @Test
    public void aMicroCourseIsCreatedWithADescriptionThenEdited() throws Exception {
        TestLoop.logIn("13800000001", "123456");
        CreateCourseActivity.start(host);
        CreateCourseActivity create = open(CreateCourseActivity.class);
        laidOut(create);
        edit(create, R.id.ccfragment_ly_name, R.id.item_et_small, "小儿腹泻护理");
        tap(create.findViewById(R.id.ccfragment_ly_time));
        // The time row opens a platform AlertDialog, and its positive button accepts what the
        // dialog shows.
        Screens.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Taps the category row on each poll until the latest dialog is a support AlertDialog, the
        // category list, rather than the platform dialog from the time row.
        TestLoop.until(() -> {
            tap(create.findViewById(R.id.ccfragment_ly_category));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        edit(create, R.id.ccfragment_ly_desc, R.id.item_et, "家长必看");
        describe(create, null, "补液盐的用法");
        tap(create.findViewById(R.id.create_course_tv_next));
        waitShows(create, "¥9.9");
        // The ¥9.9 price option is tapped through its parent row, and commit then creates the
        // course.
        tap((View) findText(laidOut(create), "¥9.9").getParent());
        tap(create.findViewById(R.id.create_course_setting_tv_commit));

        // Commit starts the detail screen only after the server replies, hence the wait for a
        // started Intent.
        MicroCourseDetailActivity detail = openWhenStarted(MicroCourseDetailActivity.class);
        waitShows(detail, "小儿腹泻护理");
        waitShows(detail, "补液盐的用法");
        // The detail shows the price with two leading spaces and a full-width ￥, unlike the ¥
        // shown on the price page.
        assertEquals("  ￥9.9元", ((TextView) detail.findViewById(R.id.micro_course_detail_tv_price)).getText().toString());
        // The creator sees the owner's enter bar.
        assertTrue(visible(detail, R.id.micro_course_detail_ly_me_enter));

        tap(detail.findViewById(R.id.micro_course_detail_tv_me_edit));
        CreateCourseActivity change = open(CreateCourseActivity.class);
        laidOut(change);
        TextView category = change.findViewById(R.id.ccfragment_tv_category);
        // Waiting for the saved category confirms that the course has loaded before any field is
        // changed.
        TestLoop.until(() -> "儿科".equals(category.getText().toString()));
        edit(change, R.id.ccfragment_ly_desc, R.id.item_et, "家长必看，附护理要点");
        // The editor must open with the description saved at creation.
        describe(change, "补液盐的用法", "补液盐和退热药的用法");
        tap(change.findViewById(R.id.create_course_tv_next));
        waitShows(change, "¥9.9");
        tap(change.findViewById(R.id.create_course_setting_tv_commit));
        MicroCourseDetailActivity edited = openWhenStarted(MicroCourseDetailActivity.class);
        waitShows(edited, "家长必看，附护理要点");
        waitShows(edited, "补液盐和退热药的用法");
        assertEquals("  ￥9.9元", ((TextView) edited.findViewById(R.id.micro_course_detail_tv_price)).getText().toString());
    }

    /** Taps a row of the first page, types into the edit screen it starts, saves, and hands the result back. */
    private void edit(CreateCourseActivity create, int row, int field, String text) {
        tap(create.findViewById(row));
        // Peeks rather than takes, so that open can still consume and check the Intent; the peeked
        // Intent is the request that the result is handed back to.
        Intent asked = shadowOf(app).peekNextStartedActivity();
        MyItemEditActivity screen = open(MyItemEditActivity.class);
        EditText input = screen.findViewById(field);
        shadowOf(screen).setCurrentFocus(input); // the box being typed in; Robolectric reports only a focus set here
        input.setText(text);
        // Calls the save handler directly, with no view, which sets the screen's result.
        screen.onRightIconClickListener(null);
        shadowOf(create).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Opens the description editor from the first page, checks what it starts with, writes the text and saves it. */
    private void describe(CreateCourseActivity create, String was, String text) {
        tap(create.findViewById(R.id.create_circle_ly_content));
        Intent asked = shadowOf(app).peekNextStartedActivity();
        AddCourseDescActivity screen = open(AddCourseDescActivity.class);
        // The editor's EditText is nested somewhere inside publicnote_nv, so firstEdit digs it
        // out.
        EditText note = firstEdit(screen.findViewById(R.id.publicnote_nv));
        assertEquals(was == null ? "" : was, note.getText().toString());
        note.setText(text);
        screen.onRightIconClickListener(null);
        shadowOf(create).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // After the result comes back, the description row must read 已填写 (filled in).
        assertEquals("已填写", ((TextView) create.findViewById(R.id.create_circle_tv_content)).getText().toString());
    }

    /**
     * Searches depth-first and returns the first EditText in child order, or null if the tree has
     * none.
     */
    private static EditText firstEdit(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private <T extends Activity> T openWhenStarted(Class<T> cls) throws InterruptedException {
        TestLoop.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return open(cls);
    }

    /** The free micro-course 43 as the server shows it to the current user, opened in the classroom and joined. */
    private ChatActivity classroom() throws InterruptedException {
        Answer<CourseInfo> course = new Answer<CourseInfo>() {};
        // Fetches course 43 through the HTTP CourseApi, a different class from the socket
        // CourseApi imported above, and blocks until its data arrives.
        new com.cyvoto.live.api.circle.CourseApi().getCourseDetail("43", course);
        ChatActivity.start(host, course.await().data);
        ChatActivity chat = open(ChatActivity.class);
        // The socket CourseApi from getInstance must report ready before the history request is
        // waited on.
        TestLoop.until(() -> CourseApi.getInstance().isReady());
        TestLoop.untilAnswered(); // the history has come in before anyone talks (a later one would be merged over the talk)
        return chat;
    }

    /**
     * Finds the input panel among the activity's fragments, and fails with an AssertionError if
     * none is attached.
     */
    private static EnterIMFragment input(ChatActivity chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof EnterIMFragment) return (EnterIMFragment) f;
        }
        throw new AssertionError("no input panel");
    }

    /** Opens the classroom's menu (the title bar's right icon) and taps one of its items. */
    private static void menu(ChatActivity chat, String title) {
        chat.onRightIconClickListener(null);
        // Idling the main looper lets the menu dialog show, so that its item can be found by text.
        shadowOf(Looper.getMainLooper()).idle();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
    }

    /** The other side of the room: its own socket (as the app's CourseApi), logged in and joined to room43. */
    private static CourseApi socketIn(String phone, final BlockingQueue<Object> saw) throws Exception {
        // Logs in over HTTP for the user's id and session key, then builds a second CourseApi
        // through its declared no-argument constructor, separate from CourseApi.getInstance().
        UserInfo user = Answer.login(phone, "123456");
        Constructor<CourseApi> create = CourseApi.class.getDeclaredConstructor();
        create.setAccessible(true);
        CourseApi api = create.newInstance();
        api.setListener(new CourseApi.CourseListener() {
            @Override
            public void onLogin(int code) {
                // Queues the login marker whatever the code is; the poll below fails the test if
                // nothing arrives within 10 seconds.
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
        api.login(user.getId(), user.getSskey());
        assertEquals("login", saw.poll(10, TimeUnit.SECONDS));
        // The join must be answered with a JOIN message of status SUCCESS before the socket is
        // marked ready.
        api.joinRoom("room43");
        assertEquals(MCMessage.Status.SUCCESS, next(saw, MCMessage.Type.JOIN).status());
        api.setReady(true);
        return api;
    }

    /** Sends a short voice (silent MPEG audio served by the stand-in) to room43 from this socket. */
    private static MCMessage voice(CourseApi from, String name) {
        // Ten blocks of 144 bytes, 1440 bytes in all, each starting with the same four bytes and
        // zero after them.
        byte[] audio = new byte[144 * 10];
        for (int at = 0; at < audio.length; at += 144) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0}, 0, audio, at, 4);
        }
        MCMessage voice = MCMessage.createVoiceSendMessage(name, "room43", 1);
        // The bytes are stored on the stub server under the name, and the URL it returns goes into
        // the message before sending; callers wait on isAck.
        voice.setUrl(StubServers.putFile(name, audio));
        from.sendGroupMessage(voice);
        return voice;
    }

    /** Like TestLoop.until, but the main looper's clock runs too (playback timers). */
    private static void untilTicking(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of a 20 ms sleep and 50 ms of looper time, about 5 s of wall
        // time and 12.5 s of looper time, then asserts the condition.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            TestLoop.advance(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static MCMessage next(BlockingQueue<Object> saw, MCMessage.Type type) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 s, idling the main looper after each poll so
        // that UI work set off by the socket runs; the login marker and messages of other types
        // are discarded.
        for (int i = 0; i < 500; i++) {
            Object o = saw.poll(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (o instanceof MCMessage && ((MCMessage) o).getType() == type) {
                return (MCMessage) o;
            }
        }
        throw new AssertionError("nothing of type " + type);
    }
}
