/*
 * Keeps FileDownloader instances in a registry of its own, one per directory name. Its static
 * getInstance hides the inherited one with the same argument; the no-argument getInstance() still
 * returns a plain FileDownloader.
 */
package com.cyvoto.doctor.common.image_support.download;

import java.util.HashMap;
import java.util.Map;

/**
 * 海报下载：每个目录一个实例，可挂多个监听。
 */
public class PosterDownloadManager extends FileDownloader {

    private static final Map<String, PosterDownloadManager> managers = new HashMap<>();

    private PosterDownloadManager(String dirName) {
        super(dirName);
    }

    public static synchronized PosterDownloadManager getInstance(String dirName) {
        PosterDownloadManager manager = managers.get(dirName);
        if (manager == null) {
            manager = new PosterDownloadManager(dirName);
            managers.put(dirName, manager);
        }
        return manager;
    }
}
