package com.storage;

import com.blankj.utilcode.utils.Utils;

import java.io.File;

public class StorageDirs {
    /**
     * The app's own folder of that name (created if missing).
     */
    public static String getDir(String name) {
        File base = Utils.getContext().getExternalFilesDir(null);
        File dir = new File(base != null ? base : Utils.getContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
