/*
 * Base for clickable text spans drawn in one fixed color with no underline or shadow; subclasses
 * supply the click action. The no-argument constructor reads a default color resource through the
 * app context.
 */
package com.cyvoto.live.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvoto.live.R;
import com.blankj.utilcode.utils.Utils;

public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener{
    private int defaultColorRes = R.color.live_common_font_dark_black;
    private int textColor ;
    public ColorClickableSpan() {
        textColor = Utils.getContext().getResources().getColor(defaultColorRes);
    }

    public ColorClickableSpan(int color) {
        this.textColor=color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
