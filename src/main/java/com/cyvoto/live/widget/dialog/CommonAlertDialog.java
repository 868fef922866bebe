/*
 * A single-button alert built from the dialog_alert layout. setTitle, setMessage and setButton
 * only store their values, and onCreate applies them after ButterKnife binds the views; an empty
 * title, message or button text hides that view. The message scrolls, and tapping the button calls
 * the stored listener with which 0, or dismisses the dialog when no listener is set.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;

public class CommonAlertDialog extends AlertDialog{

    @BindView(R.id.title)
    TextView mTvtitle;
    @BindView(R.id.message)
    TextView mTvMessage;
    @BindView(R.id.btn)
    TextView mBtn;

    public CommonAlertDialog(@NonNull Context context) {
        super(context);
    }

    public CommonAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence buttonText;

    /**
     * Runs when the dialog is first shown, so the text setters must be called before show; calling
     * them later stores values that are never applied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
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
        mTvMessage.setText(messageText);
        if (TextUtils.isEmpty(buttonText)) {
            ViewUtils.setVisible(mBtn, false);
        } else {
            mBtn.setText(buttonText);
        }
        // Lets a long message scroll inside its TextView.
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
    public void setMessageGravity(int gravity){
        mTvMessage.setGravity(gravity);
    }

    DialogInterface.OnClickListener positiveListener;
    public void setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.buttonText = text;
        this.positiveListener = listener;
    }

    /**
     * When a listener is set the dialog is not dismissed here, so the listener has to close it.
     */
    @OnClick(R.id.btn)
    public void onClick() {
        if (positiveListener != null) {
            positiveListener.onClick(this, 0);
        } else {
            dismiss();
        }
    }
}
