/*
 * Holds one Activity fixed at construction; PayHelper reads it to start the WeChat payment.
 */
package com.cyvoto.live.delegate;

import android.app.Activity;

/**
 * 持有发起操作的页面
 */
public class ActivityDelegate {
    private final Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
