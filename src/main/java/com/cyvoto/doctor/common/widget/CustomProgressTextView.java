/*
 * An AppCompatTextView that paints a filled rectangle behind its text, as wide as the progress
 * percentage of the view. Progress is clamped to 0..100, and both setters redraw.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 背景按进度（0 到 100）从左向右填充的文字控件，用于语音条。
 */
public class CustomProgressTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CustomProgressTextView(Context context) {
        this(context, null);
    }

    public CustomProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default fill colour, fully opaque, until setBGColor changes it.
        paint.setColor(0xFF32D092);
    }

    public void setBGColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text lies on top. For width 300 and progress 40 it
        // fills 0..120 px; 100f keeps the division in floating point.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
