package com.cyvoto.doctor.common.util;

import android.content.Context;

import com.cyvoto.doctor.common.constant.AppConstants;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Start work of the shared library: the image pipeline, and the API address given as the system
 * property cyvoto.api (a base URL ending in "/"), which then replaces the built-in one.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        String api = System.getProperty("cyvoto.api");
        if (api != null) {
            AppConstants.CACHE_VALUE = api;
        }
        Fresco.initialize(context);
    }
}
