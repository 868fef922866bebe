/*
 * A vertical layout that shows text clamped to maxLines with a toggle label under it. The toggle
 * switches between collapsed (maxLines, label "展开查看更多", top margin -10) and expanded (no line
 * limit, label "收起", margin 0). setText defers this choice to the next pre-draw, when the line
 * count is known. The expanded flag is kept across setText calls, so rebinding new text restores
 * the last state. The status listener is told the new state after each tap on the toggle.
 */
package com.cyvoto.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;

public class ExpandTextView extends LinearLayout {
    /**
     * Used when the XML attribute is missing. The one-argument constructor never reads attributes,
     * so maxLines stays 0, which turns off both clamping and the toggle.
     */
    public static final int DEFAULT_MAX_LINES = 3;

    private TextView contentText;
    private TextView expandText;
    private int maxLines;
    private boolean expanded;
    private OnExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);
        initViews();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttributes must run before initViews, because initViews reads maxLines.
        initAttributes(attrs);
        initViews();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initViews();
    }


    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = (TextView) findViewById(R.id.contentText);
        if (maxLines > 0) {
            contentText.setMaxLines(maxLines);
        }
        expandText = (TextView) findViewById(R.id.textPlus);
        expandText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from the label text, not from the expanded field.
                if ("展开查看更多".equals(expandText.getText().toString().trim())) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    expandText.setText("收起");
                    ViewUtils.setMargins(expandText, 0, 0, 0, 0);
                    setExpand(true);
                } else {
                    contentText.setMaxLines(maxLines);
                    expandText.setText("展开查看更多");
                    ViewUtils.setMargins(expandText, 0, -10, 0, 0);
                    setExpand(false);
                }

                if (expandStatusListener != null) {
                    // Called after setExpand, so isExpanded already returns the new state.
                    expandStatusListener.onExpandStatusChanged(isExpanded());
                }

            }
        });

    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            maxLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }
    }


    public void setText(CharSequence text) {

        // The listener is registered before the text is set, so it fires on the first pre-draw
        // after the new layout. It removes itself so it runs once per setText.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);

                // The toggle shows only when maxLines is set and lines strictly exceed it. Text
                // exactly maxLines long hides it.
                if (maxLines > 0 && contentText.getLineCount() > maxLines) {
                    // The saved state is reapplied, so text set while expanded stays fully shown.
                    if (expanded) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        ViewUtils.setMargins(expandText, 0, 0, 0, 0);
                        expandText.setText("收起");

                    } else {
                        contentText.setMaxLines(maxLines);
                        expandText.setText("展开查看更多");
                        ViewUtils.setMargins(expandText, 0, -10, 0, 0);
                    }

                    expandText.setVisibility(VISIBLE);
                } else {
                    expandText.setVisibility(GONE);
                }

                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
        contentText.setText(text);
    }

    /**
     * Stores the flag only; the views change on the next setText pre-draw or on a toggle tap.
     */
    public void setExpand(boolean expand) {
        expanded = expand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpandStatusListener(OnExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public interface OnExpandStatusListener {
        void onExpandStatusChanged(boolean expanded);
    }
}
