/*
 * Shows an AlertDialog listing the given strings, and reports to one listener either the tapped
 * item's text and index or a cancel.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * 从一组文字中选一项。
 */
public class OptionPickerDialog {

    public interface OnOptionSelectedListener {
        void onOptionSelected(String data, int pos);

        void onCancel();
    }

    /**
     * Returns a dialog that is already showing. A tap on an item closes the dialog without
     * triggering onCancel, so each show gets at most one callback; a dismiss from code gets none.
     */
    public AlertDialog show(Context context, final List<String> options, final OnOptionSelectedListener listener) {
        return new AlertDialog.Builder(context)
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the array copied from options, so options must not change
                        // while the dialog is open.
                        listener.onOptionSelected(options.get(which), which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
