/*
 * Builds the search bar in code: a white horizontal row with a single-line ClearEditText taking
 * the spare width, followed by a cancel TextView. The constructor wires three listeners that all
 * forward to the one SearchListener. Each one checks for null, so events that come before
 * setSearchListener are dropped. mRootView is simply this view.
 */
package com.cyvoto.live.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.widget.ClearEditText;

/**
 * 搜索栏：输入框（键盘搜索键触发 onSearch，清空触发 onClear）加“取消”（触发 onBack）。
 * mDefaultStyle 为 true 表示仍是默认配色；调用方改配色后置为 false。
 */
public class BNSearchView extends LinearLayout {

    public View mRootView;
    public ClearEditText mEdInput;
    public TextView mTvSearch;
    public boolean mDefaultStyle = true;
    private SearchListener listener;

    public BNSearchView(Context context) {
        this(context, null);
    }

    public BNSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootView = this;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp in pixels, for example 30 px at density 3.0; the row uses half of it above and
        // below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        setBackgroundColor(Color.WHITE);

        mEdInput = new ClearEditText(context);
        mEdInput.setSingleLine();
        mEdInput.setHint("搜索");
        mEdInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Shows a search key on the keyboard, which the action listener below reacts to.
        mEdInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEdInput.setBackgroundColor(0xFFF2F2F2);
        mEdInput.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 lets the input fill whatever width the cancel text leaves.
        addView(mEdInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mTvSearch = new TextView(context);
        mTvSearch.setText("取消");
        mTvSearch.setTextColor(0xFF666666);
        mTvSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvSearch.setPadding(pad, pad / 2, 0, pad / 2);
        addView(mTvSearch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so default
                // handling runs, and without a listener the search key is not consumed either.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                    // Trimmed, so "  ab " is sent as "ab" and all-space input as an empty string.
                    listener.onSearch(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mEdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text becomes empty, whether deleted by typing or cleared
                // with the clear control.
                if (s.length() == 0 && listener != null) {
                    listener.onClear();
                }
            }
        });
        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * hide true makes the cancel text GONE, so the weighted input widens into its space.
     */
    public void setHidenCancel(boolean hide) {
        mTvSearch.setVisibility(hide ? GONE : VISIBLE);
    }
}
