/*
 * Behaves the same as LoadingDialog; the constructor only passes the context on.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;

public class LoadingProgressDialog extends LoadingDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
    }
}
