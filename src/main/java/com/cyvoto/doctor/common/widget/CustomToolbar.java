/*
 * A RelativeLayout title bar built in code: a 48 dp back ImageView on the left, a centred
 * single-line title, a right TextView that shows either text or an icon, and an ImageView placed
 * just left of that right view. Both right views start GONE and appear once a setter gives them
 * content. The toolbar is the click listener for the back, right and second-right views and routes
 * each click to the registered OnToolbarClickListener; until a listener is set, clicks do nothing.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;

/**
 * 标题栏：左侧返回，中间标题，右侧文字/图标，以及右侧第二个图标。
 */
public class CustomToolbar extends RelativeLayout implements View.OnClickListener {

    public interface OnToolbarClickListener {
        void onLeftIconClickListener(View v);

        void onRightIconClickListener(View v);

        void onRightOtherClickListener(View v);
    }

    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mRightBtn;
    private final ImageView mRightOther;
    private OnToolbarClickListener mListener;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of padding inside a 48 dp icon box leaves a 24 dp area for the image.
        int pad = dp(12);
        setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
        setMinimumHeight(dp(48));

        mBack = new ImageView(context);
        mBack.setId(View.generateViewId());
        mBack.setPadding(pad, pad, pad, pad);
        mBack.setImageResource(android.R.drawable.ic_media_previous);
        LayoutParams lp = new LayoutParams(dp(48), dp(48));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(mBack, lp);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine();
        mTitle.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, regardless of how wide the side views are.
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitle, lp);

        mRightBtn = new TextView(context);
        // mRightOther's LEFT_OF rule refers to this id, so the id must be set before that rule is
        // added.
        mRightBtn.setId(View.generateViewId());
        mRightBtn.setTextColor(Color.WHITE);
        mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightBtn.setGravity(Gravity.CENTER);
        mRightBtn.setPadding(pad, 0, pad, 0);
        mRightBtn.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mRightBtn, lp);

        mRightOther = new ImageView(context);
        mRightOther.setPadding(pad, pad, pad, pad);
        mRightOther.setVisibility(GONE);
        lp = new LayoutParams(dp(48), dp(48));
        lp.addRule(LEFT_OF, mRightBtn.getId());
        lp.addRule(CENTER_VERTICAL);
        addView(mRightOther, lp);

        mBack.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mRightOther.setOnClickListener(this);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Any view other than mBack and mRightBtn goes to onRightOtherClickListener; mRightOther
        // is the only other view given this listener.
        if (v == mBack) {
            mListener.onLeftIconClickListener(v);
        } else if (v == mRightBtn) {
            mListener.onRightIconClickListener(v);
        } else {
            mListener.onRightOtherClickListener(v);
        }
    }

    /**
     * Passing null stops click forwarding, because onClick then returns early.
     */
    public void setListener(OnToolbarClickListener listener) {
        mListener = listener;
    }

    public void setMainTitle(String title) {
        mTitle.setText(title);
    }

    public TextView getMainTitle() {
        return mTitle;
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }

    public void setMainTitleRightText(String text) {
        // Clears any icon left by setMainTitleRightDrawable, so text and icon never show together.
        mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mRightBtn.setText(text);
        mRightBtn.setVisibility(VISIBLE);
    }

    public void setMainTitleRightColor(int color) {
        mRightBtn.setTextColor(color);
    }

    public void setMainTitleRightDrawable(int resId) {
        mRightBtn.setText("");
        // The icon goes in the left compound slot at its intrinsic size; the text is cleared first
        // so only the icon shows.
        mRightBtn.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mRightBtn.setVisibility(VISIBLE);
    }

    public void setMainTitleLeftDrawable(int resId) {
        mBack.setImageResource(resId);
        // This also makes the back view visible again after setBackVisible(false).
        mBack.setVisibility(VISIBLE);
    }

    public void setMainRightOtherDrawable(int resId) {
        mRightOther.setImageResource(resId);
        mRightOther.setVisibility(VISIBLE);
    }

    public void setBackVisible(boolean visible) {
        mBack.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightVisible(boolean visible) {
        // true shows the right view even if no text or icon has been set yet.
        mRightBtn.setVisibility(visible ? VISIBLE : GONE);
    }
}
