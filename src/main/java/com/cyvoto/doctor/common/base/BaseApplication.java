/*
 * On create, the application stores itself as the static context and registers for activity
 * lifecycle callbacks. It adds each activity to a list when the activity is created and drops it
 * when it is destroyed, and findActivity searches that list. getAppContext returns null until
 * onCreate has run.
 */
package com.cyvoto.doctor.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running activities so that code outside a screen can find one by class name.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static Context appContext;
    /**
     * Holds a reference to each activity until its onActivityDestroyed call.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        registerActivityLifecycleCallbacks(this);
    }

    public Activity findActivity(String className) {
        for (Activity activity : activities) {
            // Compares the full class name, package included; when several instances of the class
            // exist, the earliest created one is returned.
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
