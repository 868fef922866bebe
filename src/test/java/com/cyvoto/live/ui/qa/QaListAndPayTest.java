/*
 * Runs the Q&A list screen and the audio player's pay gate under Robolectric, with StubServers
 * started once for the class and reset before each test. The list helper builds QaListActivity
 * with an "ENTYPE" extra, and TestLoop waits until the question text shows in its window. The pay
 * test calls QaAudioPlayer.play and waits for WxPayManager.payExtra to be set. It then feeds
 * WeChat pay answers through WXPayEntryActivity and reads the item's playState after each one.
 */
package com.cyvoto.live.ui.qa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.cyvoto.live.TestLoop;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.qa.list.QaListActivity;
import com.cyvoto.live.wxapi.WXPayEntryActivity;
import com.cyvoto.stub.server.StubServers;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Q&A list's modes on the stand-in's question, and the pay gate in front of an answer. */
@RunWith(RobolectricTestRunner.class)
public class QaListAndPayTest {
    private static final String QUESTION = "血压140/90需要吃药吗？";

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Before
    public void setUp() {
        // Resetting before each test keeps server state left by one test from changing another
        // test's result.
        StubServers.reset();
    }

    /**
     * Builds QaListActivity with the given type in the "ENTYPE" extra and takes it through setup,
     * so it is created, started and resumed, then returns it so the caller can search its decor
     * view.
     */
    private static Activity list(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QaListActivity.class).putExtra("ENTYPE", type);
        return Robolectric.buildActivity(QaListActivity.class, intent).setup().get();
    }

    @Test
    public void theAskerSeesTheQuestionAsAskedAndTheDoctorAsATask() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        TestLoop.untilShown(list(QaMainPageFragment.TYPE_ASKED).getWindow().getDecorView(), QUESTION);
        // The second logIn replaces the first account, so the same question is looked for on a
        // list built for a different user.
        TestLoop.logIn("13800000001", "123456");
        TestLoop.untilShown(list(4).getWindow().getDecorView(), QUESTION);
    }

    @Test
    public void onlyAPaidAnswerOpensTheGate() throws Exception {
        TestLoop.register("13900000007", "listen123");
        Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QaAudioPlayer player = new QaAudioPlayer(screen);
        QaInfo qa = new Gson().fromJson("{\"id\":\"71\",\"playState\":0}", QaInfo.class);
        player.play(qa);
        // play does not return the pay state, so the test polls until payExtra holds a value
        // starting with "QaAudioPlayer", which shows the player started a payment.
        TestLoop.until(() -> WxPayManager.payExtra != null && WxPayManager.payExtra.startsWith("QaAudioPlayer"));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        TestLoop.wechatAnswers(WXPayEntryActivity.class, cancelled);
        // A cancelled payment leaves playState at 0, so the answer stays locked.
        assertEquals(0, qa.getPlayState());

        // Clearing payExtra makes the wait below pass only for the payment that this second play
        // starts, not for the one left over from the first.
        WxPayManager.payExtra = null;
        player.play(qa);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        TestLoop.until(() -> WxPayManager.payExtra != null);
        TestLoop.wechatAnswers(WXPayEntryActivity.class, paid);
        // After ERR_OK, playState turns to 1.
        assertEquals(1, qa.getPlayState());
        player.release();
    }
}
