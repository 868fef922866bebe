// Stand-in for Tencent XG push's XGPushClickedResult: a notification the user tapped.
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushTextMessage {

    private final long actionType;

    public XGPushClickedResult(String customContent, long actionType) {
        super(customContent);
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }
}
