/*
 * Keeps at most one overlay view in static state: show inflates a poster view, wires its click and
 * close handlers to the stored listeners, adds it to the WindowManager at the bottom right and
 * records it, while dismiss removes and forgets it. The handlers read the static listeners at
 * click time, so setOnClickListener and setStateListener may be called before or after show. clear
 * drops both listeners along with the window.
 */
package com.cyvoto.live.play;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yhao.floatwindow.h;

/**
 * 悬浮播放窗：离开播放页后在其他页面之上显示课程竖版海报。点击窗口交给点击回调（回到播放页），
 * 点“关闭”交给状态回调的 q()（关窗并停止播放），显示时调用 p()。
 */
public class FloatPlayerWindow {
    private static View.OnClickListener clickListener;
    private static h stateListener;
    private static View windowView;

    public static void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public static void setStateListener(h listener) {
        stateListener = listener;
    }

    public static boolean isShowing() {
        return windowView != null;
    }

    public static void show(Context context, String posterUrl) {
        // A second show while a window exists is ignored, new poster URL included; dismiss first
        // to change the poster.
        if (windowView != null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.float_player_window, null);
        ((SimpleDraweeView) view.findViewById(R.id.float_player_poster)).setImageURI(posterUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.float_player_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a state listener is set, the close click only calls its q(); the view is
                // removed here only when no state listener is set.
                if (stateListener != null) {
                    stateListener.q();
                } else {
                    dismiss();
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        // Recorded only after addView returns, so if addView throws, isShowing stays false and a
        // later show can try again.
        windowView = view;
        // p() runs only after the view is attached and recorded.
        if (stateListener != null) {
            stateListener.p();
        }
    }

    public static void dismiss() {
        if (windowView != null) {
            ((WindowManager) windowView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(windowView);
            windowView = null;
        }
    }

    /**
     * After clear, a window shown again ignores taps on the poster until a click listener is set,
     * and its close button falls back to dismiss.
     */
    public static void clear() {
        dismiss();
        clickListener = null;
        stateListener = null;
    }
}
