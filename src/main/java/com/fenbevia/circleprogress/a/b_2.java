/*
 * Stateless static helpers for view code: sizing from a MeasureSpec, dp-to-pixel conversion, a
 * format pattern, in-place array reversal and a text height from font metrics.
 */
package com.fenbevia.circleprogress.a;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public class b_2 {

    /**
     * With UNSPECIFIED the default size is returned unchanged; e.g. default 150 under AT_MOST 100
     * gives 100, while under EXACTLY 100 it also gives 100.
     */
    public static int a(int measureSpec, int size) {//定义测量函数，参数为对应高或宽的MeasureSpec值，及默认size
        int measure = size;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int val = View.MeasureSpec.getSize(measureSpec);//获取测量模式及测量值
        if (mode == View.MeasureSpec.EXACTLY) {
            measure = val;//宽度固定不变
        } else if (mode == View.MeasureSpec.AT_MOST) {
            measure = Math.min(size, val);//宽度由实际大小决定
        }
        return measure;
    }

    // converts dp to px, rounding half away from zero
    public static int a(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Density 2 and dp -1.3 give -2.6 - 0.5 = -3.1, which the int cast truncates toward zero
        // to -3.
        return (int) (dp * scale + 0.5f * (dp >= 0 ? 1 : -1));
    }

    public static String a(int decimal) {
        return "%." + decimal + "f";
    }//获取 % 格式化参数

    // reverses the array in place
    public static <T> T[] a(T[] arr) {
        if (arr == null) {
            return null;
        }
        int len = arr.length;
        for (int i = 0; i < len / 2; i++) {
            T temp = arr[i];
            arr[i] = arr[len - i - 1];
            arr[len - i - 1] = temp;
        }
        return arr;
    }

    public static float a(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so ascent -30 and descent 8 give 30 - 8 = 22.
        return Math.abs(metrics.ascent) - metrics.descent;
    }
}
