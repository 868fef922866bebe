// Stand-in for blankj utilcode's old com.blankj.utilcode.utils.ScreenUtils (not served at that version).
package com.blankj.utilcode.utils;

public class ScreenUtils {
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
