package com.android.internal.util;

/** Stand-in for the platform interface that Android 8 and earlier held and Fresco 1.3 calls; the SDK 35 host lacks it. */
public interface Predicate<T> {
    boolean apply(T t);
}
