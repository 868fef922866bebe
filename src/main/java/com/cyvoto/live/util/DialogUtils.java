/*
 * Builds and immediately shows the app's alert, confirm and custom-layout dialogs, returning each
 * one already visible so callers can keep a reference to dismiss or restyle it. The alert and
 * confirm helpers only forward their texts and listeners to CommonAlertDialog and
 * CommonConfirmDialog. inflateDialog instead wraps a plain Dialog around an inflated layout and
 * sizes its window to that layout's measured size.
 */
package com.cyvoto.live.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.dialog.CommonAlertDialog;
import com.cyvoto.live.widget.dialog.CommonConfirmDialog;

public class DialogUtils {

    /**
     * 显示提示窗
     *
     * @param context 上下文环境
     * @param message 消息
     */
    public static Dialog showAlert(Context context, CharSequence message) {
        // The message is set as the title; the button gets a fixed label and a null listener.
        CommonAlertDialog alertDialog = new CommonAlertDialog(context);
        alertDialog.setTitle(message);
        alertDialog.setButton("确定", null);
        alertDialog.show();
        return alertDialog;
    }

    public static Dialog showAlertWithMessage(Context context, CharSequence title, CharSequence message) {
        CommonAlertDialog alertDialog = new CommonAlertDialog(context);
        alertDialog.setTitle(title);
        // Here the second text becomes the button label, not a body message.
        alertDialog.setButton(message, null);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 显示确认框
     *
     * @param context       上下文环境
     * @param message       提示内容
     * @param positiveText  确认按钮文本
     * @param positiveClick 确认按钮回调
     * @param negativeText  取消按钮文本
     * @param negativeClick 取消按钮回调
     */
    public static CommonConfirmDialog showConfirm(Context context,
                                                  CharSequence title, CharSequence message,
                                                  CharSequence positiveText,
                                                  DialogInterface.OnClickListener positiveClick,
                                                  CharSequence negativeText,
                                                  DialogInterface.OnClickListener negativeClick) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(positiveText, positiveClick);
        dialog.setNegativeButton(negativeText, negativeClick);
        // show() runs before returning, so callers such as setMessageGravity act on a dialog that
        // is already visible.
        dialog.show();
        return dialog;
    }

    public static CommonConfirmDialog showCancelableConfirm(Context context,boolean cancelable,CharSequence title, CharSequence message,
                                                            CharSequence positiveText,
                                                            DialogInterface.OnClickListener positiveClick,
                                                            CharSequence negativeText,
                                                            DialogInterface.OnClickListener negativeClick) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(positiveText, positiveClick);
        dialog.setNegativeButton(negativeText, negativeClick);
        // The only difference from showConfirm: cancelable is applied before show, deciding
        // whether the user can cancel the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static CommonAlertDialog showAlertWithButton(Context context,
                                                        CharSequence title, CharSequence message,
                                                        CharSequence buttonText,
                                                        DialogInterface.OnClickListener controller) {
        CommonAlertDialog alertDialog = new CommonAlertDialog(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(buttonText, controller);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 构建dialog
     *
     * @param context           上下文环境
     * @param layoutResId       dialog布局
     * @param cancelableOnTouch 是否可通过返回键或点击外部关闭
     * @return 返回一个指定布局的dialog
     */
    public static Dialog inflateDialog(Context context, int layoutResId, boolean cancelableOnTouch) {
        Dialog dialog = new Dialog(context, R.style.AlertDialog);
        // Inflating with a null parent means the root's layout width and height attributes are not
        // applied; the window size set below comes from measuring instead.
        View contentView = View.inflate(context, layoutResId, null);
        dialog.setContentView(contentView);
        // cancelableOnTouch drives both the back key and touches outside the window.
        dialog.setCancelable(cancelableOnTouch);
        dialog.setCanceledOnTouchOutside(cancelableOnTouch);

        // Both arguments of makeMeasureSpec are the UNSPECIFIED constant, so each spec has size 0
        // and mode UNSPECIFIED and the content reports the size it wants.
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED)
        );
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        // The window gets exactly the measured content size and is centered.
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();
        return dialog;
    }

}
