/*
 * An AppCompatEditText whose setTextLimit caps how many characters can be entered.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 限制字数的输入框。
 */
public class CountEditText extends AppCompatEditText {

    public CountEditText(Context context) {
        super(context);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextLimit(int max) {
        // This replaces the whole filter array, so any filters set earlier are dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }
}
