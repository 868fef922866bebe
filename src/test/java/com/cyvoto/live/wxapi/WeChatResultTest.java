package com.cyvoto.live.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.main.live_poster.buy.BuyLivePosterActivity;
import com.cyvoto.live.util.ShareUtils;
import com.cyvoto.stub.server.StubServers;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** WeChat's answers (pay, share, login) reach the app's entry activities and, through them, the screens that asked. */
@RunWith(RobolectricTestRunner.class)
public class WeChatResultTest {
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

    @Test
    public void onlyASuccessfulPaymentCompletesThePurchase() throws Exception {
        TestLoop.logIn("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyLivePosterActivity.class)
                .putExtra("id", "44").putExtra("type", "COURSE");
        BuyLivePosterActivity buy = Robolectric.buildActivity(BuyLivePosterActivity.class, intent).setup().get();
        buy.findViewById(R.id.buy_tv_pay).performClick();
        TestLoop.until(() -> BuyLivePosterActivity.class.getSimpleName().equals(WxPayManager.payExtra));

        TestLoop.wechatAnswers(WXPayEntryActivity.class, paid(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertFalse(buy.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        TestLoop.wechatAnswers(WXPayEntryActivity.class, paid(BaseResp.ErrCode.ERR_OK));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void aShareCarriesTheAppsLinkAndItsResultComesBack() throws Exception {
        final IWXAPI real = BdApplication.getInstance().getWxApi();
        final List<BaseReq> sent = new ArrayList<>();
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
        assertEquals(0, ((WxShareEvent) received.get(0)).errCode);
    }

    @Test
    public void aLoginCodeReachesTheLoginCall() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-code";
        TestLoop.wechatAnswers(WXEntryActivity.class, resp);
        // the stand-in has no WeChat sign-in behind it: its refusal shows that the code went out as a login
        TestLoop.until(() -> "微信登录不可用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
