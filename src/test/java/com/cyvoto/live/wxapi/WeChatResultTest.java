/*
 * Checks that WeChat responses handed to WXPayEntryActivity and WXEntryActivity come out on the
 * default EventBus as PayResultEvent and WxShareEvent. The two on methods add each event to
 * received in arrival order, and the test registers only around the responses it feeds. The pay
 * test creates an order through OrderApi and starts a WeChat payment tagged "payer". The share
 * test swaps the app's IWXAPI for a proxy that records sendReq calls and passes all other calls to
 * the original.
 */
package com.cyvoto.live.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.circle.OrderApi;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.util.ShareUtils;
import com.cyvoto.stub.server.StubServers;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** WeChat's answers (pay, share) reach the app's entry activities and, through them, whoever asked. */
@RunWith(RobolectricTestRunner.class)
public class WeChatResultTest {
    /**
     * Collects events in arrival order. JUnit makes a new instance for each test method, so every
     * test starts with this list empty.
     */
    private final List<Object> received = new ArrayList<>();

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    private static PayResp paid(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Subscribe
    public void on(WxShareEvent event) {
        received.add(event);
    }

    @Subscribe
    public void on(PayResultEvent event) {
        received.add(event);
    }

    @Test
    public void aPaymentsResultReachesThePayerWithItsTag() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        final PayInfo[] order = new PayInfo[1];
        new OrderApi().createOrder("44", "COURSE", new JsonCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo result, String code, String msg) {
                order[0] = result;
            }
        });
        TestLoop.until(() -> order[0] != null);
        Activity payer = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The tag "payer" given here is expected back on the PayResultEvent.
        new WxPayManager(payer).pay(order[0], null, "payer", WxPayManager.TYPE_WECHAT);

        // Registering only around the two answers means received holds exactly those two events,
        // cancel first and then paid.
        EventBus.getDefault().register(this);
        TestLoop.wechatAnswers(WXPayEntryActivity.class, paid(BaseResp.ErrCode.ERR_USER_CANCEL));
        TestLoop.wechatAnswers(WXPayEntryActivity.class, paid(BaseResp.ErrCode.ERR_OK));
        EventBus.getDefault().unregister(this);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, ((PayResultEvent) received.get(0)).errCode);
        assertEquals(BaseResp.ErrCode.ERR_OK, ((PayResultEvent) received.get(1)).errCode);
        assertEquals("payer", ((PayResultEvent) received.get(1)).tag);
    }

    @Test
    public void aShareCarriesTheAppsLinkAndItsResultComesBack() throws Exception {
        final IWXAPI real = BdApplication.getInstance().getWxApi();
        final List<BaseReq> sent = new ArrayList<>();
        // Builds a java.lang.reflect.Proxy for IWXAPI. Each sendReq is recorded in sent and
        // answered with add's true, so nothing reaches WeChat. Every other method is invoked on
        // real by reflection.
        BdApplication.getInstance().setWxApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        return sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(real, args);
                }));
        final ShareInfo[] share = new ShareInfo[1];
        new LiveApi().getShareCode("44", "COURSE", new JsonCallback<ShareInfo>() {
            @Override
            public void onSuccess(ShareInfo result, String code, String msg) {
                share[0] = result;
            }
        });
        TestLoop.until(() -> share[0] != null);
        // sent is read right after this call, so the request is sent within it. With true as the
        // second argument, the request must target WXSceneSession.
        ShareUtils.shareWebpage(share[0], true);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(share[0].getLinkUrl(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("儿科用药精讲", req.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        EventBus.getDefault().register(this);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        TestLoop.wechatAnswers(WXEntryActivity.class, resp);
        EventBus.getDefault().unregister(this);
        // errCode 0 is the value of ERR_OK, the code set on the response above.
        assertEquals(0, ((WxShareEvent) received.get(0)).errCode);
    }
}
