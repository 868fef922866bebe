// Stand-in for Tencent XG push's XGPushBaseReceiver: turns a delivered push intent into the app receiver's callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** Intent actions of the deliveries; the extras are EXTRA_CUSTOM_CONTENT and, for a click, EXTRA_ACTION_TYPE. */
    public static final String ACTION_SHOWED = "com.tencent.android.tpush.action.SHOWED";
    public static final String ACTION_CLICKED = "com.tencent.android.tpush.action.CLICKED";
    public static final String ACTION_MESSAGE = "com.tencent.android.tpush.action.MESSAGE";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    /**
     * In this stub onReceive never calls the register, unregister or tag callbacks, while the XG
     * SDK delivers the results of those operations to this receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_SHOWED.equals(intent.getAction())) {
            onNotifactionShowedResult(context, new XGPushShowedResult(custom));
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotifactionClickedResult(context, new XGPushClickedResult(custom,
                    intent.getLongExtra(EXTRA_ACTION_TYPE, 0)));
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(custom));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
