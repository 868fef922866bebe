/*
 * Holds one boolean and eleven int public compile-time constants; the class has no methods or
 * state, so callers read the values directly.
 */
package com.fenbevia.circleprogress.a;

public class a_2 {

    public static final boolean a = true;
    public static final int b = 150;
    public static final int c = 270;
    public static final int d = 360;
    public static final int e = 1000;
    public static final int f = 100;
    public static final int g = 50;
    public static final int h = 15;
    public static final int i = 30;
    public static final int j = 15;
    public static final int k = 15;
    public static final int l = 40;
}
