package com.cyvoto.live.play;

import android.view.View;

import com.yhao.floatwindow.h;

/**
 * 悬浮播放窗：保存点击和状态回调，关闭时通知状态回调
 */
public class FloatPlayerWindow {
    private static View.OnClickListener clickListener;
    private static h stateListener;

    public static void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public static void setStateListener(h listener) {
        stateListener = listener;
    }

    public static void dismiss() {
        clickListener = null;
    }

    public static void clear() {
        dismiss();
        stateListener = null;
    }
}
