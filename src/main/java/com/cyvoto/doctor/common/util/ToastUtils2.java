/*
 * Shows a short toast through the context held by the utilcode Utils class, so callers pass no
 * Context.
 */
package com.cyvoto.doctor.common.util;

import android.widget.Toast;

import com.blankj.utilcode.utils.Utils;

public class ToastUtils2 {
    public static void show(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
