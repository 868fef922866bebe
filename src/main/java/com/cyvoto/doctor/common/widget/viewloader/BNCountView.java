package com.cyvoto.doctor.common.widget.viewloader;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.cyvoto.doctor.common.util.ViewUtils;

public class BNCountView extends AppCompatTextView {


    public BNCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground(context);
    }

    public BNCountView(Context context) {
        super(context);
        setupBackground(context);
    }

    public void setupBackground(Context context) {
        // The listener is never removed, so the red rounded background is rebuilt on every layout
        // pass. The radius is half the height: a view 40 px tall gets a radius of 20.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewUtils.setRoundBackground(BNCountView.this, BNCountView.this.getHeight() / 2, "#ff0000");
            }
        });
    }


}
