package com.storage.local;

import com.orhanobut.hawk.Hawk;

/**
 * The app's one key-value store (Hawk, set up at start), for values and whole objects alike.
 */
public class KeyValueStore {
    public static <T> void put(String key, T value) {
        Hawk.put(key, value);
    }

    public static <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }
}
