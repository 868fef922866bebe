/*
 * Opens RewardActivity from a plain activity, picks a custom amount and confirms, then feeds first
 * a cancelled and then a paid WeChat answer through WXPayEntryActivity. The test registers itself
 * on the default EventBus, so onMessage keeps the last MCMessage posted. After the cancel, that
 * message must still be null, the screen must stay open and the order read back by firstOrder must
 * be "UNPAID". The paid answer must post a REWARD message with the typed total and finish the
 * screen. close undoes the EventBus registration, the activity lifecycle and the login after each
 * test.
 */
package com.cyvoto.live.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.cyvoto.live.Screens;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.wxapi.WXPayEntryActivity;
import com.cyvoto.stub.server.StubServers;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A reward to a doctor is sent as a REWARD message only after WeChat reports it paid; the order stays unpaid until paid. */
@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {
    /**
     * Holds the last MCMessage posted while the test is registered; it stays null until one
     * arrives.
     */
    MCMessage sent;
    private ActivityController<RewardActivity> screen;

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    /** A RewardActivity left open would stay subscribed to the one EventBus and answer a later test's payment. */
    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        screen.pause().stop().destroy();
        CurrentUserManager.getInstance().logout();
    }

    @Subscribe
    public void onMessage(MCMessage msg) {
        sent = msg;
    }

    @Test
    public void aRewardIsSentOnlyWhenPaid() throws Exception {
        StubServers.reset();
        TestLoop.logIn("13800000002", "123456");
        Activity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // start only asks chat to launch an activity, and the Intent it launched is read back from
        // chat's shadow, so RewardActivity gets the same extras that start put in.
        RewardActivity.start(chat, "1", "42", "高血压微课");
        screen = Robolectric.buildActivity(RewardActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        RewardActivity reward = screen.get();
        // Waiting for the doctor's name makes sure the screen's data has loaded before the test
        // taps it.
        TestLoop.untilShown(reward.findViewById(R.id.reward_tv_name), "王医生");
        // Registering at this point means sent only records messages posted from here on.
        EventBus.getDefault().register(this);
        // Clearing payExtra makes the wait below pass only for a payment started by the confirm
        // tap.
        WxPayManager.payExtra = null;
        Screens.tap(reward.findViewById(R.id.reward_tv_other));
        TestLoop.advance(500);
        ((EditText) reward.findViewById(R.id.reward_ed_price)).setText("8.8");
        Screens.tap(reward.findViewById(R.id.reward_tv_ok));
        // payExtra equal to "RewardActivity" shows that the confirm tap started a WeChat payment
        // from this screen.
        TestLoop.until(() -> "RewardActivity".equals(WxPayManager.payExtra));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        TestLoop.wechatAnswers(WXPayEntryActivity.class, cancelled);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(sent);
        assertFalse(reward.isFinishing());
        assertEquals("UNPAID", firstOrder().status);

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        TestLoop.wechatAnswers(WXPayEntryActivity.class, paid);
        assertEquals(MCMessage.Type.REWARD, sent.getType());
        assertEquals("8.8", sent.getTotal());
        assertTrue(reward.isFinishing());
    }

    /**
     * Fetches page 1 (20 per page) of the "TIPS" order list and returns its first item. The
     * anonymous callback can only capture final locals, so it writes into a one-element array, and
     * TestLoop.until polls until that slot is filled.
     */
    static OrderInfo.OrderItem firstOrder() throws InterruptedException {
        final OrderInfo.OrderItem[] first = new OrderInfo.OrderItem[1];
        new LiveApi().getOrderList(1, 20, "TIPS", new JsonCallback<ListResponse<OrderInfo.OrderItem>>() {
            @Override
            public void onSuccess(ListResponse<OrderInfo.OrderItem> data, String code, String msg) {
                first[0] = data.getList().get(0);
            }
        });
        TestLoop.until(() -> first[0] != null);
        return first[0];
    }
}
