// Stand-in for the CircleProgress view library's CircleProgress: a ring that animates to a value out of a maximum, with the value in its centre.
package com.fenbevia.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenbevia.circleprogress.a.a_2;
import com.fenbevia.circleprogress.a.b_2;

public class CircleProgress extends View {

    private final Paint bgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxValue = a_2.f;
    private float value = a_2.g;
    private long animTime = a_2.e;
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgArcPaint.setAntiAlias(a_2.a);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(b_2.a(context, a_2.k));
        bgArcPaint.setColor(Color.LTGRAY);
        arcPaint.setAntiAlias(a_2.a);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(b_2.a(context, a_2.j));
        arcPaint.setColor(Color.rgb(0x2E, 0xB8, 0x72));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, a_2.i,
                getResources().getDisplayMetrics()));
        valuePaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = b_2.a(getContext(), a_2.b);
        setMeasuredDimension(b_2.a(widthMeasureSpec, size), b_2.a(heightMeasureSpec, size));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(bgArcPaint.getStrokeWidth(), arcPaint.getStrokeWidth()) / 2;
        float diameter = Math.min(getWidth(), getHeight()) - 2 * inset;
        rect.set((getWidth() - diameter) / 2, (getHeight() - diameter) / 2,
                (getWidth() + diameter) / 2, (getHeight() + diameter) / 2);
        canvas.drawArc(rect, a_2.c, a_2.d, false, bgArcPaint);
        canvas.drawArc(rect, a_2.c, maxValue > 0 ? a_2.d * value / maxValue : 0, false, arcPaint);
        canvas.drawText(String.format(b_2.a(0), value), rect.centerX(),
                rect.centerY() + b_2.a(valuePaint) / 2, valuePaint);
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    /** Sets the value that fills the whole ring. */
    public void setPercent(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** Moves to the value over the animation time. */
    public void setValue(float value) {
        a(value, animTime);
    }

    /** Moves to the value (kept within 0..max) over the given time in ms. */
    public void a(float target, long time) {
        target = Math.max(0, Math.min(target, maxValue));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
