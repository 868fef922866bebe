/*
 * An AppCompatEditText that puts a clear icon in its right compound-drawable slot only while
 * clearing is enabled, the field has focus and it holds text. updateClearIcon applies that rule
 * and is called after each text change, on focus change, from the constructor and whenever the
 * setting or icon changes. onTouchEvent treats a finger lifted over the icon strip at the right
 * edge as a tap on the icon, and empties the text.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 获得焦点且有内容时右侧显示清除按钮，点击清空。
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    private boolean clearBtn = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // The icon is a square the size of the text: 42 px text gives a 42 x 42 box, and
        // setRightIcon reuses these bounds.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    /**
     * 换用 resId 作为清除按钮图标，show 同 setClearBtn。
     */
    public void setRightIcon(int resId, boolean show) {
        Drawable d = getResources().getDrawable(resId);
        // The old bounds are copied so the new icon keeps the same size and the touch strip in
        // onTouchEvent still matches it.
        d.setBounds(0, 0, clearDrawable.getBounds().width(), clearDrawable.getBounds().height());
        clearDrawable = d;
        setClearBtn(show);
    }

    public void setClearBtn(boolean show) {
        clearBtn = show;
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = clearBtn && hasFocus() && length() > 0;
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing now. The hit strip is
        // clearDrawable's width, just left of the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Empty text fires afterTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
