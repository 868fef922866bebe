/*
 * Builds popup menus from the pop_live_menu layout and shows them straight away. showMenu wires
 * the pause, share and beauty items to the given listeners, closes the popup after any item is
 * tapped and shows it below the anchor. showMenuAtLocation shows the same layout at the bottom of
 * the parent's window without wiring any item clicks. Both return the PopupWindow so the caller
 * can dismiss it.
 */
package com.cyvoto.live.widget.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvoto.live.R;

/**
 * 直播界面弹出菜单
 */
public class LiveMenuPopup {

    /**
     * 显示弹出菜单
     *
     * @param anchor 锚点控件
     */
    public static PopupWindow showMenu(Context context, View anchor,
                                       final View.OnClickListener pauseListener,
                                       final View.OnClickListener shareListener,
                                       final View.OnClickListener beautyListener) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.pop_live_menu, null);
        // The popup wraps its content and is focusable (last argument true), so it takes input
        // while open.
        final PopupWindow popupWindow = new PopupWindow(
                menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setContentView(menuView);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        menuView.findViewById(R.id.livepop_pause)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each listener may be null; the popup still closes after the tap.
                        if (pauseListener != null)
                            pauseListener.onClick(view);
                        popupWindow.dismiss();
                    }
                });
        menuView.findViewById(R.id.livepop_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareListener != null)
                            shareListener.onClick(view);
                        popupWindow.dismiss();
                    }
                });
        menuView.findViewById(R.id.livepop_beauty)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (beautyListener != null)
                            beautyListener.onClick(view);
                        popupWindow.dismiss();
                    }
                });

        // Zero offsets place the popup directly below the anchor, aligned to its left edge.
        popupWindow.showAsDropDown(anchor, 0, 0);
        return popupWindow;
    }

    public static PopupWindow showMenuAtLocation(Context context, View parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.pop_live_menu, null);
        final PopupWindow popupWindow = new PopupWindow(
                menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setContentView(menuView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Anchored to the bottom of the parent's window with no offset; taps on the menu items
        // only close the popup if the caller handles them.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }
}
