/*
 * Holds the system display density, read once when the class loads.
 */
package com.common;

import android.content.res.Resources;

public class ScreenUtils {
    public static float density = Resources.getSystem().getDisplayMetrics().density;
}
