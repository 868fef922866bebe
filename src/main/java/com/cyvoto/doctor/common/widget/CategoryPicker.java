/*
 * Adapts OptionPickerDialog to a category listener: show opens the option dialog and passes a pick
 * on as onSelected with its text and index, and a cancel as onDismiss.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;

import java.util.List;

/**
 * 分类选择，即 OptionPickerDialog。
 */
public class CategoryPicker extends OptionPickerDialog {

    public interface OnCategorySelectedListener {
        void onSelected(String selectdValue, int index);

        void onDismiss();
    }

    /**
     * The listener is not checked for null here; it is first called from the dialog's callbacks.
     */
    public void show(Context context, List<String> categories, final OnCategorySelectedListener listener) {
        show(context, categories, new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(String data, int pos) {
                listener.onSelected(data, pos);
            }

            @Override
            public void onCancel() {
                listener.onDismiss();
            }
        });
    }
}
