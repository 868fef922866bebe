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
        // The red rounded background is rebuilt when the height changes (setting it on every layout
        // pass lays the view out again, without end). The radius is half the height.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int height = -1;

            @Override
            public void onGlobalLayout() {
                if (height != BNCountView.this.getHeight()) {
                    height = BNCountView.this.getHeight();
                    ViewUtils.setRoundBackground(BNCountView.this, height / 2, "#ff0000");
                }
            }
        });
    }


}
