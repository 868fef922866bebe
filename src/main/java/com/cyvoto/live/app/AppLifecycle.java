/*
 * Forwards an activity resume to CoursePosterHelper.refresh, which closes any shown floating
 * course window.
 */
package com.cyvoto.live.app;

import com.cyvoto.live.manager.CoursePosterHelper;

/**
 * 页面生命周期的全局处理
 */
public class AppLifecycle {

    /**
     * 上课页面回到前台：课程悬浮窗不再需要
     */
    public static void onActivityResumed() {
        CoursePosterHelper.refresh();
    }
}
