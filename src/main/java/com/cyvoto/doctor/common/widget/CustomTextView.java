/*
 * An AppCompatTextView subclass that adds nothing; both constructors pass their arguments straight
 * to the base class.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
