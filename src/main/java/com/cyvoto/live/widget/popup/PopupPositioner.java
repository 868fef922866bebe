/*
 * Places a popup beside an anchor view. It is right-aligned to the screen and sits below the
 * anchor, unless the space below is shorter than the popup; then it sits above the anchor with a
 * different background.
 */
package com.cyvoto.live.widget.popup;

import android.view.View;

import com.cyvoto.live.R;
import com.blankj.utilcode.utils.ScreenUtils;

public class PopupPositioner {

    /**
     * 计算弹框的显示位置
     * <p>
     * return position[0]:x轴 ；position[1]:y轴
     */
    public static int[] calculatePosition(View anchor, View popup) {

        int[] position = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location); //控件相对于屏幕的位置
        int pbh = anchor.getHeight(); //控件高度

        int sh = ScreenUtils.getScreenHeight(); //屏幕高度
        int sw = ScreenUtils.getScreenWidth();

        // measure(0, 0) passes UNSPECIFIED specs, so the popup reports its natural size.
        popup.measure(0, 0);

        int popHeight = popup.getMeasuredHeight();  //气泡高度
        int popWidth = popup.getMeasuredWidth();  //气泡宽度


        // Example: on a 1920 tall screen, an anchor at 1700 with height 100 leaves 120 below, so a
        // 300 tall popup goes up, to y 1400.
        boolean isUp = ((sh - location[1] - pbh) < popHeight) ? true : false;

        if (isUp) { // 上弹出
            position[0] = (sw - popWidth); //气泡X轴
            position[1] = (location[1] - popHeight);    //气泡Y轴
            popup.setBackgroundResource(R.drawable.image_qztkbjd);
        } else { //下弹出
            position[0] = (sw - popWidth); //气泡X轴
            position[1] = (location[1] + pbh);    //气泡Y轴
            popup.setBackgroundResource(R.drawable.image_qztkbj);
        }
        return position;
    }


}
