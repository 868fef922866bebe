/*
 * Holder for a share result code, set by the constructor.
 */
package com.cyvoto.live.wxapi;

/**
 * 微信分享结果：errCode 为 0 表示分享成功
 */
public class WxShareEvent {
    public int errCode;

    public WxShareEvent(int errCode) {
        this.errCode = errCode;
    }
}
