// Stand-in for Tencent XG push's XGPushShowedResult: a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushTextMessage {

    public XGPushShowedResult(String customContent) {
        super(customContent);
    }
}
