/*
 * Receives WeChat pay callbacks: it creates its own API instance with the app id, hands it the
 * intent and finishes. onResp posts a PayResultEvent only for pay responses. The event is tagged
 * with whatever the static WxPayManager.payExtra holds at that moment, and PostAskActivity
 * compares that tag with its class name.
 */
package com.cyvoto.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.pay.WxPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的回调页：把支付结果连同发起支付时的 extra 发给付款的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate API instance is made here instead of the application's shared one used by the
        // login callback.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reuses the instance created in onCreate for later intents.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new PayResultEvent(resp.errCode, WxPayManager.payExtra));
        }
    }
}
