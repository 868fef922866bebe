/*
 * Read-only set of WeChat payment request values: app id, partner id, prepay id, nonce, timestamp
 * and signature. PayHelper passes it unchanged to WxPayManager.pay, and QAPayInfo nests one.
 */
package com.cyvoto.live.model;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private String appid;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
