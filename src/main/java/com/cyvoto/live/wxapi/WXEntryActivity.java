/*
 * Callback screen for WeChat login and share: onCreate and onNewIntent pass the incoming intent to
 * the application's shared WeChat API, which reports back through onResp. A login response posts a
 * LoginFormData carrying the auth code, but only on success; a failed or cancelled login posts
 * nothing. Any other response type posts a WxShareEvent with its error code, whether it succeeded
 * or not.
 */
package com.cyvoto.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.live.BdApplication;
import com.cyvoto.live.ui.login.LoginFormData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录和分享的回调页：登录把授权 code 交给登录页，分享发出 WxShareEvent
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BdApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
        // Finishes right after handing off the intent, so the screen does not stay open.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        BdApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LoginFormData data = new LoginFormData();
                data.text = ((SendAuth.Resp) resp).code;
                EventBus.getDefault().post(data);
            }
        } else {
            EventBus.getDefault().post(new WxShareEvent(resp.errCode));
        }
    }
}
