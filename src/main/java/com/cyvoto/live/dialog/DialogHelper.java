/*
 * Builds the app's confirm and alert dialogs by passing fixed Chinese messages and button labels
 * to DialogUtils, and returns whatever Dialog it creates. Most methods share one shape: a confirm
 * dialog whose negative button only dismisses, and whose positive button forwards the click to the
 * caller's optional listener before dismissing. showRningDialog is a plain alert with no callback,
 * and showDialog shows a single button that takes the caller's message.
 */
package com.cyvoto.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cyvoto.live.util.DialogUtils;

public class DialogHelper {

    /**
     * Asks the user to verify as a doctor before joining. The listener fires only on the confirm
     * button, with the same dialog and button index the click supplied.
     */
    public static Dialog showJoinUnAuthDialog(Context context, final OnClickListener listener) {
        return DialogUtils.showCancelableConfirm(context, true, null, "该圈主希望用户认证医生,请认证后加入", "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确认", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener is allowed; confirm then just closes the dialog.
                if (listener != null){
                    listener.onClick(dialog,which);
                }
                // Dismissal comes after the callback, so the listener still gets the dialog while
                // it is showing.
                dialog.dismiss();
            }
        });
    }
    /**
     * Yes/no prompt saying no circle has been created yet; only "yes" reaches the listener.
     */
    public static Dialog showCreatCircle(Context context, final OnClickListener listener) {
        return DialogUtils.showCancelableConfirm(context, true, null, "你暂未创建圈子，马上去创建", "否", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "是", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null){
                    listener.onClick(dialog,which);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same confirm pattern, telling the user that creating a circle needs doctor verification.
     */
    public static Dialog showUnAuthDialog(Context context, final OnClickListener listener) {
        return DialogUtils.showCancelableConfirm(context, true, null, "创建圈子需要认证医生,请先认证", "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "去认证", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null){
                    listener.onClick(dialog,which);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Same confirm pattern, telling the user that creating a live stream needs real-name
     * verification.
     */
    public static Dialog showRnDialog(Context context, final OnClickListener listener) {
        return DialogUtils.showCancelableConfirm(context, true, null, "创建直播需要实名认证", "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "去认证", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null){
                    listener.onClick(dialog,which);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Single-button notice that verification is in progress. No listener is taken, so what the
     * button does is left to DialogUtils.
     */
    public static Dialog showRningDialog(Context context) {
        return DialogUtils.showAlertWithMessage(context,"实名认证中","确定");
    }

    /**
     * Delete confirmation; the caller should do the deletion only inside the listener, which runs
     * on confirm alone.
     */
    public static Dialog showDeleteDialog(Context context, final OnClickListener listener) {
        return DialogUtils.showCancelableConfirm(context, true, null, "是否确定删除", "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确认", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null){
                    listener.onClick(dialog,which);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Alert with the caller's message, an empty title and one confirm button. The listener, when
     * not null, runs before the dialog is dismissed.
     */
    public static Dialog showDialog(Context context, String msg, final OnClickListener listener) {
        return DialogUtils.showAlertWithButton(context, "", msg, "确认", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null){
                    listener.onClick(dialog,which);
                }
                dialog.dismiss();
            }
        });
    }
}
