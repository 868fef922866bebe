/*
 * Behaves the same as LoadingDialog; the constructor only passes the context on.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;

public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
