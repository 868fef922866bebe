/*
 * Builds rounded or stroked GradientDrawable backgrounds, changes layout params, toggles
 * visibility and focus, and colors keyword matches. dp values go through ScreenUtils2. Color
 * strings go to Color.parseColor, which throws IllegalArgumentException on text it can't parse.
 */
package com.cyvoto.doctor.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * View helpers. Lengths given as float, and margins and paddings, are in dp; -1 as a margin keeps
 * the current one.
 */
public class ViewUtils {
    /**
     * Applied by highlight to every match.
     */
    private static final int HIGHLIGHT_COLOR = 0xFF32D092;

    private static int dp(View view, float dp) {
        return ScreenUtils2.dp2px(view.getContext(), dp);
    }

    public static void setRoundBackground(View view, int radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(view, radiusDp));
        drawable.setColor(Color.parseColor(color));
        view.setBackground(drawable);
    }

    /**
     * Fully rounded ends.
     */
    public static void setRoundBackground(View view, String color) {
        setRoundBackground(view, 1000, color);
    }

    public static void setStrokeBackground(View view, int strokeDp, String color) {
        // Uses a 4dp corner radius by default.
        setStrokeBackground(view, strokeDp, 4, color);
    }

    public static void setStrokeBackground(View view, int strokeDp, int radiusDp, String color) {
        setStrokeBackground(view, strokeDp, radiusDp, color, null);
    }

    public static void setStrokeBackground(View view, int strokeDp, int radiusDp, String color, String fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(view, radiusDp));
        drawable.setStroke(dp(view, strokeDp), Color.parseColor(color));
        // A null fillColor leaves the inside unfilled, so only the stroke shows.
        if (fillColor != null) {
            drawable.setColor(Color.parseColor(fillColor));
        }
        view.setBackground(drawable);
    }

    public static void setBackgroundColor(View view, String color) {
        view.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * The context is unused. The ints are drawable resource ids, and 0 means no drawable on that
     * side.
     */
    public static void setDrawable(Context context, TextView view, int left, int top, int right, int bottom) {
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static void setDrawable(Context context, TextView view, int left) {
        setDrawable(context, view, left, 0, 0, 0);
    }

    /**
     * The value is px. If the height is unchanged, setLayoutParams is skipped to avoid a relayout.
     * The view must already have layout params.
     */
    public static void setHeight(View view, int px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height == px) return;
        params.height = px;
        view.setLayoutParams(params);
    }

    /**
     * The literal type picks the overload: setHeight(v, 48) sets 48px, while setHeight(v, 48f)
     * sets 48dp.
     */
    public static void setHeight(View view, float dp) {
        setHeight(view, dp(view, dp));
    }

    /**
     * Unlike setHeight, these always reset the params, in px, with no equality check.
     */
    public static void setWidth(View view, int px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = px;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // For example, setMargins(v, -1, 8, -1, -1) sets only the top margin, to 8dp.
        params.setMargins(left == -1 ? params.leftMargin : dp(view, left), top == -1 ? params.topMargin : dp(view, top),
                right == -1 ? params.rightMargin : dp(view, right), bottom == -1 ? params.bottomMargin : dp(view, bottom));
        view.setLayoutParams(params);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(dp(view, left), dp(view, top), dp(view, right), dp(view, bottom));
    }

    public static void setVisible(View view, boolean visible) {
        // GONE removes the view from layout, so hidden views take no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void focus(EditText editText, boolean showKeyboard) {
        editText.requestFocus();
        // Puts the cursor after the last character.
        editText.setSelection(editText.length());
        if (showKeyboard) {
            KeyboardHelper.setVisible(editText, true);
        }
    }

    /**
     * The trimmed text, or null after showing warning when it is empty.
     */
    public static String getTextOrWarn(TextView view, String warning) {
        // Whitespace-only text counts as empty.
        String text = view.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils2.show(warning);
            return null;
        }
        return text;
    }

    public static void removeFromParent(View view) {
        // A view with no parent, or whose parent is not a ViewGroup, is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void addToParent(ViewGroup parent, View child) {
        // Callers attach in either order (setContainer before or after the view exists).
        if (parent == null || child == null) {
            return;
        }
        // Detaching first is needed because addView throws IllegalStateException if the child
        // still has a parent.
        removeFromParent(child);
        parent.addView(child);
    }

    public static CharSequence highlight(String text, String keyword) {
        // Null text gives an empty spannable rather than throwing.
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(keyword) || text == null) {
            return result;
        }
        // The search resumes after each match, so matches never overlap: "aaa" with "aa" marks
        // only 0 to 2. Matching is case-sensitive.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            result.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static Rect getRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The rect uses screen coordinates, from the view's top-left corner plus its current width
        // and height.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
