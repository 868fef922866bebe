// Stand-in for blankj utilcode's old com.blankj.utilcode.utils.SizeUtils (not served at that version).
package com.blankj.utilcode.utils;

public class SizeUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Utils.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
