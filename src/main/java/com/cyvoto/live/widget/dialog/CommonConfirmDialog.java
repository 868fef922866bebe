/*
 * A two-button confirm dialog built from the dialog_confirm layout. The setters only store the
 * texts and listeners, and onCreate applies them after ButterKnife binds the views. An empty title
 * or message hides that view, but both button texts are set as given. A positive tap dismisses and
 * then calls its listener with which 0; a negative tap only calls its listener with which 1.
 */
package com.cyvoto.live.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;

public class CommonConfirmDialog extends AlertDialog {

    @BindView(R.id.title)
    TextView mTvtitle;
    @BindView(R.id.message)
    TextView mTvMessage;
    @BindView(R.id.btn_positive)
    TextView mBtnPositive;
    @BindView(R.id.btn_negative)
    TextView mBtnNegative;

    public CommonConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public CommonConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence positiveText;
    private CharSequence negativeText;

    /**
     * Runs on first show, so the setters must be called before show for their values to appear.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(titleText)) {
            mTvtitle.setText(titleText);
        } else {
            ViewUtils.setVisible(mTvtitle, false);
        }
        if (!TextUtils.isEmpty(messageText)) {
            mTvMessage.setText(messageText);
        } else {
            ViewUtils.setVisible(mTvMessage, false);
        }
        // Button texts are set even when empty or null, so both buttons stay visible.
        mBtnNegative.setText(negativeText);
        mBtnPositive.setText(positiveText);
        mTvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.messageText = message;
    }

    /**
     * mTvMessage is bound only in onCreate, so this must be called after the dialog has been
     * shown.
     */
    public void setMessageGravity(int gravity) {
        mTvMessage.setGravity(gravity);
    }

    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    @OnClick({R.id.btn_positive, R.id.btn_negative})
    public void onClick(View view) {
        // Only the positive button dismisses on its own; the negative listener must close the
        // dialog itself, and with no negative listener a negative tap does nothing.
        switch (view.getId()) {
            case R.id.btn_positive:
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(this, 0);
                }
                break;
            case R.id.btn_negative:
                if (negativeListener != null) {
                    negativeListener.onClick(this, 1);
                }
                break;
        }
    }
}
