/*
 * Shows one note entry as text, voice or image in an inflated record-item layout whose views
 * ButterKnife binds. The three-argument constructor stores the show-mode flag, inflates and binds,
 * then calls setType to pick which child views are visible. setValue fills the views from an
 * EditItemInfo and keeps that object, and getValue hands the same object back with its text
 * refreshed. setPlaying swaps the voice icon between an animation and a still image.
 */
package com.cyvoto.live.widget.note;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.widget.CustomProgressTextView;
import com.cyvoto.live.R;
import com.cyvoto.live.model.EditItemInfo;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 编辑控件
 */
public class EditItemView extends LinearLayout {
    Context mContext;

    @BindView(R.id.re_edit_sd_image)
    public SimpleDraweeView mSdImage;

    @BindView(R.id.re_edit_iv_voice)
    ImageView mIvVoice;

    @BindView(R.id.re_edit_tv_voice)
    public CustomProgressTextView mTvVoice;

    @BindView(R.id.re_edit_ly_voice)
    FrameLayout mLyVoice;

    @BindView(R.id.re_edit_ly)
    LinearLayout mLy;

    @BindView(R.id.re_edit_et)
    public EditText mEditEt;

    @BindView(R.id.re_edit_et_left)
    public EditText mEtLeft;

    @BindView(R.id.re_edit_et_right)
    public EditText mEtRight;


    @BindView(R.id.re_edit_tv_txt)
    public TextView mTvTxt;


    static int sCounter;

    /**
     * Compared against EditItemInfo's TYPE_TXT, TYPE_VOICE and TYPE_IMG; it stays 0 for the one-
     * and two-argument constructors until setType is called.
     */
    int mType;

    /**
     * Set by setValue or built lazily by getValue, which then returns this same instance on every
     * call.
     */
    EditItemInfo mValue;

    boolean mShowMode;

    /**
     * mShowMode is set before initView because initView reads it; setType runs last because it
     * touches views that only exist after inflation and binding.
     */
    public EditItemView(Context context, int type, boolean showMode) {
        super(context);
        mShowMode = showMode;
        initView(context);
        setType(type);
    }

    public EditItemView(Context context) {
        super(context);
        initView(context);
    }

    public EditItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_record_item, this);
        ButterKnife.bind(this);
        // The other two constructors leave mShowMode false, so they always take this branch.
        if (!mShowMode) {
            mEditEt.setFocusable(true);
            mEditEt.setClickable(true);
            mEditEt.setFocusableInTouchMode(true);
            mEtLeft.setFocusable(true);
            mEtLeft.setClickable(true);
            mEtLeft.setFocusableInTouchMode(true);
            mEtRight.setFocusable(true);
            mEtRight.setClickable(true);
            mEtRight.setFocusableInTouchMode(true);
        }
    }

    public int getType() {
        return mType;
    }

    /**
     * Each branch only sets the visibility of the views it names; any other type value just stores
     * mType.
     */
    public void setType(int type) {
        mType = type;
        if (type == EditItemInfo.TYPE_TXT) {
            mEditEt.setVisibility(View.VISIBLE);
            mLy.setVisibility(View.GONE);
        } else if (type == EditItemInfo.TYPE_VOICE) {
            mLyVoice.setVisibility(VISIBLE);
            mLy.setVisibility(VISIBLE);
        } else if (type == EditItemInfo.TYPE_IMG) {
            mLy.setVisibility(View.VISIBLE);
            mSdImage.setVisibility(VISIBLE);
        }
    }

    public boolean isTextType() {
        return mType == EditItemInfo.TYPE_TXT;
    }

    public boolean isImageType() {
        return mType == EditItemInfo.TYPE_IMG;
    }

    public EditItemInfo getValue() {
        if (mValue == null) {
            mValue = new EditItemInfo();
            mValue.setType(mType);
        }
        // The main edit field's text is copied in on every call, whatever the type, replacing the
        // text the value held.
        mValue.setTxt(mEditEt.getText().toString());
        return mValue;
    }

    public void setValue(EditItemInfo val) {
        if (val == null) {
            return;
        }
        mValue = val;

        if (mValue.getType() == EditItemInfo.TYPE_TXT) {
            mEditEt.setText(val.getTxt());
        } else if (mValue.getType() == EditItemInfo.TYPE_IMG) {
            String path;
            // A URL starting with http takes priority over the local path; an empty or non-http
            // URL falls back to getPath, which may be null.
            if (!TextUtils.isEmpty(mValue.getUrl()) && mValue.getUrl().startsWith("http"))
                path = mValue.getUrl();
            else
                path = mValue.getPath();
            // The ratio is width over height, so 800 by 400 gives 2.0; a zero height gives a
            // square ratio of 1 instead.
            if (val.getHeight() == 0)
                mSdImage.setAspectRatio(1);
            else
                mSdImage.setAspectRatio(val.getWidth() * 1.f / val.getHeight());
            if (path != null) {
                if (path.contains("http"))
                    mSdImage.setImageURI(path);
                else
                    mSdImage.setImageURI("file://" + path);
            }
        } else {
            // Any type other than text or image shows the duration in seconds as minutes and
            // seconds, so 75 becomes 01:15.
            mTvVoice.setText(String.format("%02d:%02d", val.getDuration() / 60, val.getDuration() % 60));
        }
    }

    /**
     * voice_play is set first so the AnimationDrawable cast applies to that drawable; stopping
     * halts the animation and then shows the still icon_wifi3 image.
     */
    public void setPlaying(boolean isPaying) {
        mIvVoice.setImageResource(R.drawable.voice_play);
        if (isPaying) {
            ((AnimationDrawable) mIvVoice.getDrawable()).start();
        } else {
            ((AnimationDrawable) mIvVoice.getDrawable()).stop();
            mIvVoice.setImageResource(R.drawable.icon_wifi3);
        }
    }

}
