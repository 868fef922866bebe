/*
 * Movement method that highlights a ClickableSpan while it is pressed and runs its click on
 * release. ACTION_DOWN maps the touch to a text offset and records the spans there. ACTION_UP
 * fires the first span and clears the highlight and selection, while other non-move actions only
 * clear. Every event is then passed to Touch so scrolling still works.
 */
package com.cyvoto.live.widget.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.blankj.utilcode.utils.Utils;

/**
 * 按下ClickableSpan时显示高亮背景,抬起时触发点击
 */
public class HighlightMovementMethod extends BaseMovementMethod {
    public final String tag = HighlightMovementMethod.class.getSimpleName();
    private static final int transparentRes = R.color.transparent;
    private static final int lightGrayRes = R.color.live_common_font_light_gray;
    private int backgroundColor;//默认背景色
    private int highlightColor;//按下时高亮显示色
    private BackgroundColorSpan highlightSpan;
    private ClickableSpan[] pressedSpans;
    /**
     * False while a touch started on a span, true otherwise; isClickable exposes it to callers
     * handling the rest of the view.
     */
    private boolean clickable = true;

    public HighlightMovementMethod() {
        backgroundColor = Utils.getContext().getResources().getColor(transparentRes);
        highlightColor = Utils.getContext().getResources().getColor(lightGrayRes);
    }

    public HighlightMovementMethod(int color) {
        highlightColor = color;
        backgroundColor = Utils.getContext().getResources().getColor(transparentRes);
    }

    public HighlightMovementMethod(int highlightColor, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public boolean isClickable() {
        return clickable;
    }

    private void setClickable(boolean clickable) {
        this.clickable = clickable;
    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates: for example, x = 50 with left
            // padding 10 and scrollX 0 gives 40, which then selects the line and character offset.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length range returns spans covering off; only the first one found is
            // highlighted and clicked.
            pressedSpans = buffer.getSpans(off, off,ClickableSpan.class);
            if (pressedSpans.length > 0) {
                setClickable(false);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpans[0]), buffer.getSpanEnd(pressedSpans[0]));
                highlightSpan = new BackgroundColorSpan(highlightColor);
                // EXCLUSIVE_EXCLUSIVE keeps the highlight from growing if text is inserted at its
                // ends; the span is kept in a field so it can be removed later.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(pressedSpans[0]), buffer.getSpanEnd(pressedSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setClickable(true);
                // A touch outside any span sets the widget background to backgroundColor.
                widget.setBackgroundColor(backgroundColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // pressedSpans still holds what ACTION_DOWN found, so releasing anywhere fires the
            // span pressed at the start.
            if (pressedSpans.length > 0) {
                pressedSpans[0].onClick(widget);
                if (highlightSpan != null) buffer.removeSpan(highlightSpan);
            }
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(transparentRes);
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (highlightSpan != null) buffer.removeSpan(highlightSpan);
            widget.setBackgroundResource(transparentRes);
        }
        // Delegating every action keeps Touch's drag-scroll handling.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
