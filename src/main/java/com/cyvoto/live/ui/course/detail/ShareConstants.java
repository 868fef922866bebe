/*
 * Holds two integer constants, TYPE_ZERO and TYPE_ONE, equal to 0 and 1.
 */
package com.cyvoto.live.ui.course.detail;

public class ShareConstants {
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
}
