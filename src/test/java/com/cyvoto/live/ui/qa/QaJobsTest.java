/*
 * Runs the Q&A flows end to end against the API stub. Users log in or register, screens are built
 * from the intents the app itself started, and rows are found in the RecyclerView by their
 * question text. Payments are tracked through WxPayManager.payExtra, which names the screen that
 * started them; the test marks the newest order paid on the server and fakes WeChat's pay
 * response. Answers are recorded with touch events on the voice view, and the file is written by
 * hand. tearDown clears screens, playback, pay state, login and config.
 */
package com.cyvoto.live.ui.qa;

import static com.cyvoto.live.Screens.laidOut;
import static com.cyvoto.live.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.live.Screens;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.qa.ask.PostAskActivity;
import com.cyvoto.live.ui.qa.list.QaListActivity;
import com.cyvoto.live.widget.enter.EnterVoiceView;
import com.cyvoto.live.widget.note.AudioItemView;
import com.cyvoto.live.wxapi.WXPayEntryActivity;
import com.cyvoto.stub.server.StubServers;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Q&A on the stand-in through the app's screens: ask a doctor or the platform, answer by voice, listen after paying (list and detail, the listener counted); the doctor's cancel and refuse; the asker's praise, follow and free follow-up; the list's followed doctors, a doctor's list and search. */
@RunWith(RobolectricTestRunner.class)
public class QaJobsTest {
    private static final String QUESTION = "运动后胸闷怎么办？";
    private static final String SEEDED = "血压140/90需要吃药吗？";
    private Application app;
    private Activity host;
    /**
     * Every screen a test opens; tearDown closes them together.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A plain activity used only as the context to start PostAskActivity from.
        host = Robolectric.setupActivity(Activity.class);
        Answer.startServer();
    }

    @After
    public void tearDown() {
        Screens.close(opened);
        AudioItemView.stopPlayback();
        AudioItemView.releaseAll();
        WxPayManager.payExtra = null;
        CurrentUserManager.getInstance().logout();
        AppConfigManager.getInstance().clearConfig();
    }

    private static void loginAs(String phone) throws InterruptedException {
        // Cleared first: the argument of the next call is evaluated afterwards, so the login
        // request is made with no user current.
        CurrentUserManager.getInstance().setCurrentUser(null);
        CurrentUserManager.getInstance().setCurrentUser(Answer.login(phone, "123456"));
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> cls) {
        // Takes the activity the app just asked to start and fails if it is not of the expected
        // class, so every step checks the navigation too.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    private QaListActivity list(int type) {
        // ENTYPE selects which list the screen shows, one of QaMainPageFragment's TYPE_ values.
        return open(QaListActivity.class, new Intent(app, QaListActivity.class).putExtra("ENTYPE", type));
    }

    /** The list row whose question is this text, once the list shows it. */
    private static QaViewHolder row(Activity list, String question) throws InterruptedException {
        // Polls with a fresh layout each time, then looks the row up once more after it is found,
        // because the lambda can only report whether it exists.
        TestLoop.until(() -> row((RecyclerView) laidOut(list).findViewById(R.id.fragement_qa_recyclerview_vertical), question) != null);
        return row((RecyclerView) list.findViewById(R.id.fragement_qa_recyclerview_vertical), question);
    }

    /** Opens the question from a list of this type, as a tap on its row does. */
    private QaDetailFragment detail(int listType, String question) throws InterruptedException {
        // The row tap itself must start QaDetailActivity; open(cls) reads that start.
        tap(row(list(listType), question).itemView);
        QaDetailActivity screen = open(QaDetailActivity.class);
        QaDetailFragment fragment = (QaDetailFragment) screen.getSupportFragmentManager().findFragmentByTag("QaDetailFragment");
        // A holder with non-empty question text means the detail has loaded.
        TestLoop.until(() -> fragment.qaViewHolder != null && fragment.qaViewHolder.mTvContent.getText().length() > 0);
        laidOut(screen);
        return fragment;
    }

    /** The newest order of the user logged in: what the WeChat payment just opened pays for. */
    private static OrderInfo.OrderItem newestOrder() throws InterruptedException {
        Answer<ListResponse<OrderInfo.OrderItem>> orders = new Answer<ListResponse<OrderInfo.OrderItem>>() {};
        new LiveApi().getOrderList(1, 10, null, orders);
        // Page 1 of 10, first item; relies on the order list being newest first.
        return orders.await().data.getList().get(0);
    }

    private static void wechatPays(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Hands the response to WXPayEntryActivity as WeChat would after a payment.
        TestLoop.wechatAnswers(WXPayEntryActivity.class, resp);
    }

    /** Holds the record button for two seconds and lets go; Robolectric's MediaRecorder writes nothing, so the test leaves the short file a device would. */
    private static void recordAnswer(QaDetailFragment fragment) throws Exception {
        EnterVoiceView voice = fragment.mLyVoiceContent;
        assertEquals(View.VISIBLE, voice.getVisibility());
        long down = SystemClock.uptimeMillis();
        // The down and up events share one down time, so the up event ends the same gesture.
        voice.mIvVoice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Held for 2100 ms, just over the two seconds.
        TestLoop.advance(2100);
        // voicePath is private; reflection reads where the view will upload from.
        Field path = EnterVoiceView.class.getDeclaredField("voicePath");
        path.setAccessible(true);
        // A four-byte file is written at that path before release, so the upload has content.
        Files.write(new File((String) path.get(voice)).toPath(), new byte[]{(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0});
        voice.mIvVoice.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        TestLoop.advance(400);
        TestLoop.until(() -> {
            TestLoop.advance(20);
            // Done once the cancel link reads 撤销回答 and is visible, which shows the recording went
            // through as the answer.
            return "撤销回答".contentEquals(fragment.qaViewHolder.mTvCancel.getText())
                    && fragment.qaViewHolder.mTvCancel.getVisibility() == View.VISIBLE;
        });
    }

    private static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    private static void confirm(String button) {
        // Taps the button with this text in the newest dialog.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    private static View findText(View root, String text) {
        // Depth-first search of the view tree for a TextView whose whole text equals the string;
        // returns the first match or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (under root) whose question is this text. */
    private static QaViewHolder row(RecyclerView list, String question) {
        // Searches only attached children, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof QaViewHolder && question.contentEquals(((QaViewHolder) holder).mTvContent.getText())) {
                return (QaViewHolder) holder;
            }
        }
        return null;
    }

    /** The doctor (free follow-ups on) answers the seeded question through the API, with a voice the stand-in serves. */
    private static void seededQuestionAnswered() throws InterruptedException {
        loginAs("13800000001");
        Answer<UserInfo> setting = new Answer<UserInfo>() {};
        // Turns answering on at price 10 with free follow-ups, which later makes the free
        // follow-up link appear.
        new QaApi().setQaSetting(new Gson().fromJson("{\"openAnswer\":true,\"answerPrice\":\"10\",\"freeAdditionalStatus\":true}", UserInfo.class), setting);
        assertEquals("0", setting.await().code);
        // The stub returns the URL it serves the file at, which goes into the reply's audio JSON
        // with a duration of 2.
        String url = StubServers.putFile("qa71.mp3", new byte[]{(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0});
        Answer<QaInfo> reply = new Answer<QaInfo>() {};
        new QaApi().replyQa("71", "{\"audio\":{\"url\":\"" + url + "\",\"duration\":2}}", reply);
        assertEquals("0", reply.await().code);
    }

    @Test
    public void theAskerPraisesFollowsAndAsksTheFreeFollowUp() throws Exception {
        seededQuestionAnswered();
        loginAs("13800000002");
        QaDetailFragment detail = detail(QaMainPageFragment.TYPE_ASKED, SEEDED);
        tap(detail.qaViewHolder.mTvZan);
        // The count turns to 1赞 once the server answers the tap.
        TestLoop.until(() -> "1赞".contentEquals(detail.qaViewHolder.mTvZan.getText()));

        View.OnClickListener beforeReload = shadowOf(detail.mBtnFollow).getOnClickListener();
        tap(detail.mBtnFollow);
        // a follow change reloads the question (a new follow-bar listener): wait for it before the next tap
        TestLoop.until(() -> "已关注".contentEquals(detail.mBtnFollow.getText())
                && shadowOf(detail.mBtnFollow).getOnClickListener() != beforeReload);
        tap(detail.mBtnFollow);
        TestLoop.until(() -> "关注".contentEquals(detail.mBtnFollow.getText()));

        // The free follow-up link shows because seededQuestionAnswered turned free follow-ups on.
        assertEquals(View.VISIBLE, detail.mTvFreeQuestion.getVisibility());
        tap(detail.mTvFreeQuestion);
        PostAskActivity followUp = open(PostAskActivity.class);
        // The follow-up is free, unlike the priced question in the paid test.
        assertEquals("追问免费", ((TextView) followUp.findViewById(R.id.postask_tv_price)).getText().toString());
        ((EditText) followUp.findViewById(R.id.postask_et)).setText("需要复查吗？");
        followUp.onRightIconClickListener(null);
        TestLoop.until(followUp::isFinishing);
        // The follow-up text appears in the detail's follow-up part, and the link is hidden
        // afterwards.
        assertEquals("需要复查吗？", detail.mTvContentPart.getText().toString());
        assertEquals(View.GONE, detail.mTvFreeQuestion.getVisibility());
    }

    @Test
    public void anotherUserPaysInTheDetailToHearTheAnswer() throws Exception {
        seededQuestionAnswered();
        // A newly registered user, who has not paid for this answer.
        TestLoop.register("13900000022", "listen123");
        QaDetailFragment detail = detail(QaMainPageFragment.TYPE_ALL, SEEDED);
        // Every media file is reported as 2000 ms long, so the player can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        detail.qaViewHolder.mAudioItemView.play();
        // payExtra naming this fragment shows that the play tap started a WeChat payment from the
        // detail.
        TestLoop.until(() -> "QaDetailFragment".equals(WxPayManager.payExtra));
        // The order is marked paid on the server before WeChat reports success, so the app finds
        // it paid when it checks.
        StubServers.markPaid(newestOrder().id);
        wechatPays(BaseResp.ErrCode.ERR_OK);
        TestLoop.until(() -> {
            TestLoop.advance(20);
            return shows(detail.qaViewHolder.mAudioItemView, "暂停收听") || shows(detail.qaViewHolder.mAudioItemView, "继续收听");
        });
    }

    @Test
    public void theListShowsFollowedDoctorsADoctorsAnswersAndSearchResults() throws Exception {
        seededQuestionAnswered();
        loginAs("13800000002");
        Answer<UserInfo> follow = new Answer<UserInfo>() {};
        // The doctor is followed through the API, so the list's header of followed doctors should
        // include them.
        new QaApi().followUser("1", true, follow);
        follow.await();
        QaListActivity all = list(QaMainPageFragment.TYPE_ALL);
        row(all, SEEDED);
        TestLoop.untilShown(laidOut(all).findViewById(R.id.qa_head_recyclerview), "王医生");

        // TYPE_USER with USER_ID lists that user's questions.
        Intent doctors = new Intent(app, QaListActivity.class).putExtra("ENTYPE", QaMainPageFragment.TYPE_USER).putExtra("USER_ID", "1");
        row(open(QaListActivity.class, doctors), SEEDED);

        // The first fragment of the list screen is its QaMainPageFragment.
        QaMainPageFragment search = (QaMainPageFragment) all.getSupportFragmentManager().getFragments().get(0);
        search.search("胸闷");
        // The search term matches no question, so the list must empty and show the empty-state
        // text.
        TestLoop.untilShown(laidOut(all), "暂无数据");
        assertEquals(null, row((RecyclerView) all.findViewById(R.id.fragement_qa_recyclerview_vertical), SEEDED));
    }

    @Test
    public void theAskedDoctorCancelsHisAnswerThenRefusesTheQuestion() throws Exception {
        loginAs("13800000001");
        QaDetailFragment detail = detail(QaMainPageFragment.TYPE_OTHER_4, SEEDED);
        recordAnswer(detail);
        tap(detail.qaViewHolder.mTvCancel);
        confirm("确定");
        // Cancelling brings the record control back and leaves refuse available.
        TestLoop.until(() -> detail.mLyVoiceContent.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.qaViewHolder.mTvRefuse.getVisibility());

        tap(detail.qaViewHolder.mTvRefuse);
        confirm("确定");
        TestLoop.until(() -> "拒绝回答".contentEquals(detail.qaViewHolder.mTvState.getText())
                && detail.qaViewHolder.mTvState.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.mLyVoiceContent.getVisibility());
        Answer<ListResponse<QaInfo>> tasks = new Answer<ListResponse<QaInfo>>() {};
        new QaApi().getProblemList("problem/taskList", 1, null, null, tasks);
        // After the refusal, the doctor's problem/taskList is empty.
        assertTrue(tasks.await().data.getList().isEmpty());
    }

    @Test
    public void aPublicQuestionIsAnsweredByVoiceAndHeardByOthersOnlyAfterPaying() throws Exception {
        loginAs("13800000002");
        UserInfo doctor = new Gson().fromJson("{\"id\":\"1\",\"name\":\"王医生\",\"answerPrice\":\"10\"}", UserInfo.class);
        // Started with a doctor whose answer price is 10, so the question costs ￥10.
        PostAskActivity.start(host, null, doctor);
        PostAskActivity ask = open(PostAskActivity.class);
        assertEquals("￥10", ((TextView) ask.findViewById(R.id.postask_tv_price)).getText().toString());
        ((EditText) ask.findViewById(R.id.postask_et)).setText(QUESTION);
        ask.onRightIconClickListener(null);
        // Submitting the priced question opens a WeChat payment tagged PostAskActivity.
        TestLoop.until(() -> "PostAskActivity".equals(WxPayManager.payExtra));
        StubServers.markPaid(newestOrder().id);
        wechatPays(BaseResp.ErrCode.ERR_OK);
        // The ask screen is finishing right after the pay response, with no wait.
        assertTrue(ask.isFinishing());

        loginAs("13800000001");
        QaDetailFragment answering = detail(QaMainPageFragment.TYPE_OTHER_4, QUESTION);
        recordAnswer(answering);

        // A third, newly registered user listens.
        TestLoop.register("13900000021", "listen123");
        QaListActivity list = list(QaMainPageFragment.TYPE_ALL);
        RecyclerView rows = list.findViewById(R.id.fragement_qa_recyclerview_vertical);
        QaViewHolder listed = row(list, QUESTION);
        // Before paying, the row offers listening for 1元.
        assertTrue(shows(listed.mAudioItemView, "1元旁听"));

        // WeChat reports success but nothing was paid: the stand-in keeps the answer locked.
        listed.mAudioItemView.play();
        TestLoop.until(() -> "QaMainPageFragment".equals(WxPayManager.payExtra));
        wechatPays(BaseResp.ErrCode.ERR_OK);
        // A real-time sleep and a loop advance come before the row is read again.
        Thread.sleep(500);
        TestLoop.advance(1000);
        laidOut(list);
        // The row is looked up again rather than reused, since the list may have rebound it.
        assertTrue(shows(row(rows, QUESTION).mAudioItemView, "1元旁听"));

        // Cleared so the wait below sees a new payment start, not the earlier one.
        WxPayManager.payExtra = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(rows, QUESTION).mAudioItemView.play();
        TestLoop.until(() -> "QaMainPageFragment".equals(WxPayManager.payExtra));
        StubServers.markPaid(newestOrder().id);
        wechatPays(BaseResp.ErrCode.ERR_OK);
        // the answer's file is in the player (playing, or paused by the second bind's autoplay)
        TestLoop.until(() -> {
            TestLoop.advance(20);
            View audio = row(rows, QUESTION).mAudioItemView;
            return shows(audio, "暂停收听") || shows(audio, "继续收听");
        });

        // A newly opened TYPE_LISTENED list shows the question with its listen count at 1.
        assertEquals("1 听过", row(list(QaMainPageFragment.TYPE_LISTENED), QUESTION).mTvLook.getText().toString());
    }

    @Test
    public void aQuestionAskedFromTheQaTabGoesFreeToThePlatform() throws Exception {
        loginAs("13800000002");
        // The 我问 list is opened first and stays open.
        QaListActivity asked = list(QaMainPageFragment.TYPE_ASKED);
        row(asked, SEEDED);
        QaListActivity all = list(QaMainPageFragment.TYPE_ALL);
        ((QaMainPageFragment) all.getSupportFragmentManager().getFragments().get(0)).onRightIconClickListener(null);
        PostAskActivity ask = open(PostAskActivity.class);
        ((EditText) ask.findViewById(R.id.postask_et)).setText("孩子反复咳嗽要紧吗？");
        ask.onRightIconClickListener(null);
        TestLoop.until(ask::isFinishing);
        // No payment was started, so the question went out free.
        assertEquals(null, WxPayManager.payExtra);
        // 我问, open before the question, lists it without a restart
        row(asked, "孩子反复咳嗽要紧吗？");
    }
}
