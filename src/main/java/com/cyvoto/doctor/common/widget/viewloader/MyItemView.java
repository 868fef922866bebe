/*
 * Inflates a shared row layout into this FrameLayout and exposes its child views as public fields.
 * Its setters fill in text, images, a count badge and a divider, and most of them also make the
 * target view VISIBLE. valueView and arrowView are aliases of rightText and rightImage, so a
 * change made through either name acts on the same view.
 */
package com.cyvoto.doctor.common.widget.viewloader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 我的界面通用列表控件
 */

public class MyItemView extends FrameLayout {

    public ImageView leftImage;
    public SimpleDraweeView rightSecImage;
    public TextView leftText;
    public TextView rightText;
    public TextView valueView;
    public ImageView rightImage;
    public ImageView arrowView;
    public LinearLayout container;
    public View divider;
    public TextView descText;

    public BNCountView countView;

    public MyItemView(Context context) {
        super(context);
        initViews(context);
    }

    public MyItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_my_common, this, true);
        leftImage = (ImageView) findViewById(R.id.myitem_img_left);
        leftText = (TextView) findViewById(R.id.myitem_tv_left);
        descText = (TextView) findViewById(R.id.myitem_tv_desc);
        rightText = (TextView) findViewById(R.id.myitem_tv_right);
        rightImage = (ImageView) findViewById(R.id.myitem_img_right);
        rightSecImage = (SimpleDraweeView) findViewById(R.id.myitem_sd_right_sec);
        valueView = rightText;
        arrowView = rightImage;
        container = (LinearLayout) findViewById(R.id.myitem_ly_main);
        countView = (BNCountView) findViewById(R.id.contact_head_tv_Count);
        divider = findViewById(R.id.myitem_iv_line);

    }

    public void setLeftImage(int resId) {
        leftImage.setVisibility(VISIBLE);
        leftImage.setImageResource(resId);
    }

    /**
     * Zero hides the image with INVISIBLE, so it still takes up its space; setNext(false) uses
     * GONE and frees the space.
     */
    public void setRightImage(int resId) {
        if (resId != 0) {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageResource(resId);
        } else {
            rightImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * true shows the fixed arrow image through setRightImage.
     */
    public void setNext(boolean showBack) {
        if (showBack) {
            setRightImage(R.mipmap.ico_my_right);
        } else {
            rightImage.setVisibility(GONE);
        }
    }

    public void setLeftText(String msg) {
        leftText.setVisibility(VISIBLE);
        leftText.setText(msg);
    }

    public void setDescText(boolean isShowDesc) {
    }

    public void setDescViewVisible(boolean showDesc) {
        descText.setVisibility(showDesc ? VISIBLE : GONE);
    }

    public void setRightText(String msg) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(msg);
    }

    /**
     * color is a color resource id, not an ARGB value; it is resolved through the context's
     * resources.
     */
    public void setRightViewTextColor(int color) {
        rightText.setVisibility(VISIBLE);
        rightText.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * Only the exact string "0" hides the badge, and any other value is shown. A null countText
     * throws from equals.
     */
    public void setCountText(String countText) {

        if (countText.equals("0")) {
            countView.setVisibility(GONE);
        } else {
            countView.setText(countText);
            countView.setVisibility(VISIBLE);
        }
    }

    public void setDividerVisible(boolean showDivider) {
        divider.setVisibility(showDivider ? VISIBLE : GONE);
    }

    public void setLineVisible(boolean showLine) {
        setDividerVisible(showLine);
    }

    /**
     * Changes only whether this row is clickable; the child views are left as they are.
     */
    public void setEditable(boolean editable) {
        setClickable(editable);
    }

    /**
     * Applies a fixed radius of 10. The badge's own layout listener replaces this background the
     * next time its height changes.
     */
    public void roundCountView() {
        ViewUtils.setRoundBackground(countView, 10, "#ff0000");
    }

    public void setRightSecImg(String vipImg) {
        if (vipImg != null) {
            rightSecImage.setVisibility(VISIBLE);
            if (vipImg.contains("http")) {
                ImageLoader.load(vipImg, rightSecImage);
            } else {
                String finalUrl = "file://" + vipImg;
                ImageLoader.load(finalUrl, rightSecImage);
            }
        }
    }
}
