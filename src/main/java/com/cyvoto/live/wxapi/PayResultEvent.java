/*
 * Plain holder whose two public fields are set by the constructor and read by subscribers.
 */
package com.cyvoto.live.wxapi;

/**
 * 微信支付结果：errCode 为 0 表示支付成功，tag 是发起支付时传入的 extra
 */
public class PayResultEvent {
    public int errCode;
    public String tag;

    public PayResultEvent(int errCode, String tag) {
        this.errCode = errCode;
        this.tag = tag;
    }
}
