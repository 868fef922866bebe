/*
 * Starts WeChat app payments from server-supplied PayInfo through the WeChat open SDK. pay stores
 * the extra string in a static field, and only TYPE_WECHAT goes on. That path creates the API
 * object, registers the app id, checks that WeChat is installed, then sends a PayReq built from
 * PayInfo's fields.
 */
package com.cyvoto.live.pay;

import android.app.Activity;

import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.model.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayManager {
    public String TAG = WxPayManager.class.getSimpleName();
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_WECHAT = 1;

    private IWXAPI wxApi;
    private Activity activity;
    /**
     * Static, so it can be read without this instance. Every pay call overwrites it, including
     * TYPE_CANCEL calls.
     */
    public static String payExtra = null;
    private PayCallback payCallback = null;

    public WxPayManager(Activity activity) {
        this.activity = activity;
    }

    public void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    /**
     * 支付接口
     */
    public void pay(PayInfo vo, String paySn, String extra, int type) {
        payExtra = extra;
        switch (type) {
            case TYPE_CANCEL:
                break;
            case TYPE_WECHAT:
                startWxPay(vo);
                break;
        }
    }

    /**
     * 微信支付
     */
    public void startWxPay(PayInfo vo) {
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp(vo.getAppid());
        // The app id from the payment info is also stored globally in AppConstants.
        AppConstants.WECHAT_APP_ID =vo.getAppid();
        // When WeChat is absent, a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils2.show("未安装微信");
            return;
        }
        sendPayRequest(vo);

    }

    /**
     * 发送到微信请求
     */
    private void sendPayRequest(PayInfo wxPayInfo) {
        PayReq payReq = new PayReq();
        payReq.appId = wxPayInfo.getAppid();
        payReq.partnerId = wxPayInfo.getPartnerId();
        payReq.prepayId = wxPayInfo.getPrepayId();
        payReq.nonceStr = wxPayInfo.getNonceStr();
        payReq.timeStamp = wxPayInfo.getTimeStamp();
        // Fixed package value that the WeChat SDK expects for app payments.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = wxPayInfo.getSign();
        wxApi.sendReq(payReq);
    }

    /**
     * 接口回调
     */
    public interface PayCallback {
        void onPayResult(int code, String msg);


    }
}
