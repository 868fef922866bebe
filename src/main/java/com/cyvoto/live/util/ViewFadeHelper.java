/*
 * Runs alpha view animations that fade a view out or in over a given number of milliseconds.
 */
package com.cyvoto.live.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 渐变帮助类
 */
public class ViewFadeHelper {


    /**
     * 内容渐变消失
     *
     * @param view     应用渐变view
     * @param duration 渐变时间
     */
    public static void fadeOut(View view, int duration) {
        // A null view or negative duration does nothing; zero is accepted.
        if (view == null || duration < 0) return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(duration);
        // The final alpha is kept after the animation ends, but visibility is unchanged, so a
        // faded-out view still takes layout space.
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    /**
     * 内容渐入显示
     *
     * @param view     应用渐变的View
     * @param duration 渐变时间
     */
    public static void fadeIn(View view, int duration) {
        if (view == null || duration < 0) return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }
}
