/*
 * Downloads URLs into a folder under the app's files dir, with one shared instance per directory
 * name; each file is named by its key. download() puts a DownloadTask in the key-to-task map and
 * either marks it finished at once, when a matching file is already there, or queues run() on a
 * fixed pool. run() streams to a .tmp file, checks the optional MD5, then renames the file into
 * place. Status changes and progress steps are posted to the main thread for the listeners. The
 * map and the executor swap are guarded by the instance lock, and listeners sit in a copy-on-write
 * list so they can change during iteration.
 */
package com.cyvoto.doctor.common.image_support.download;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.utils.Utils;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.download.DownloadTask.DownloadStatus;
import com.cyvoto.doctor.common.util.HexUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载器：每个目录一个实例，文件以 key 命名保存在该目录下。
 * 状态：PRE（排队）→ DOWNLOADING → FINISH / FAILED；没有任务且没有文件时为 NO_EXIST。
 */
public class FileDownloader {

    private static final String DEFAULT_DIR = "download";
    /**
     * Keyed by directory name and guarded by the static synchronized getInstance.
     */
    private static final Map<String, FileDownloader> instances = new HashMap<>();

    private final File dir;
    /**
     * A task stays here after finishing or failing until removeTask, so its status takes
     * precedence over the file check in getStatus.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs three downloads at once until setMaxTasks swaps the pool. The threads are daemons, so
     * they do not keep the process alive.
     */
    private ExecutorService executor = newExecutor(3);

    protected FileDownloader(String dirName) {
        dir = getDir(dirName);
    }

    public static FileDownloader getInstance() {
        return getInstance(DEFAULT_DIR);
    }

    public static synchronized FileDownloader getInstance(String dirName) {
        FileDownloader downloader = instances.get(dirName);
        if (downloader == null) {
            downloader = new FileDownloader(dirName);
            instances.put(dirName, downloader);
        }
        return downloader;
    }

    private static File getDir(String dirName) {
        File dir = new File(Utils.getContext().getFilesDir(), dirName);
        // The result is ignored; mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * 删除目录下的全部文件。
     */
    public static void clearDirectory(String dirName) {
        // listFiles gives null if the directory can't be listed. Tasks in any instance's map are
        // left as they are.
        File[] files = getDir(dirName).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void setListener(DownloadListener listener) {
        // Replaces all listeners with this one; null leaves none.
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 同时下载的任务数，对之后加入的任务生效。
     */
    public synchronized void setMaxTasks(int count) {
        // shutdown lets queued and running downloads in the old pool finish; only later download()
        // calls use the new size.
        executor.shutdown();
        executor = newExecutor(count);
    }

    private static ExecutorService newExecutor(int count) {
        return Executors.newFixedThreadPool(count, r -> {
            Thread thread = new Thread(r, "FileDownloader");
            thread.setDaemon(true);
            return thread;
        });
    }

    public String getFilePath(String key) {
        return new File(dir, key).getAbsolutePath();
    }

    /**
     * 把本地文件移入本目录并以 key 命名（如上传过的语音，之后按 key 即为已下载），返回新路径；key 为空或移动失败时返回原路径。
     */
    public String resolvePath(String key, String localPath) {
        if (key == null || localPath == null) {
            return localPath;
        }
        File target = new File(dir, key);
        // renameTo fails, for example, when the source is missing or on another filesystem; the
        // original path is then returned. No task is recorded either way.
        return new File(localPath).renameTo(target) ? target.getAbsolutePath() : localPath;
    }

    public synchronized DownloadTask getTask(String key) {
        return tasks.get(key);
    }

    public synchronized DownloadStatus getStatus(String key) {
        DownloadTask task = tasks.get(key);
        if (task != null) {
            return task.getStatus();
        }
        // With no task, an existing file counts as finished. This is how files moved in by
        // resolvePath, or left from an earlier run, are seen.
        return new File(dir, key).exists() ? DownloadStatus.STATUS_DOWNLOAD_FINISH : DownloadStatus.STATUS_DOWNLOAD_NO_EXIST;
    }

    /**
     * 删除任务及其文件。
     */
    public synchronized void removeTask(String key) {
        tasks.remove(key);
        // A running download keeps going, but run() checks the map before renaming, so it fails
        // instead of recreating the file.
        new File(dir, key).delete();
    }

    public void download(String url, String key) {
        download(url, key, false, null);
    }

    /**
     * 下载 url 保存为 key；正在进行的任务不重复开始。md5 为 32 位十六进制时校验文件内容，不符则失败并删除文件。
     * 已有的文件（md5 相符时）直接报告完成，除非 force。
     */
    public synchronized void download(String url, String key, boolean force, String md5) {
        DownloadStatus status = getStatus(key);
        // Queued or running keys are ignored, so a repeated call starts one download. FINISH,
        // FAILED and NO_EXIST fall through and replace the task.
        if (status == DownloadStatus.STATUS_DOWNLOAD_PRE || status == DownloadStatus.STATUS_DOWNLOADING) {
            return;
        }
        DownloadTask task = new DownloadTask(key, url, getFilePath(key));
        tasks.put(key, task);
        File file = new File(task.getFilePath());
        // Unless forced, an existing file is reused. With md5 null it is reported finished; with a
        // 32-character md5 the file is hashed here, under the lock, and must match ignoring case,
        // otherwise it is downloaded again.
        if (!force && file.exists() && (!isMd5(md5) || md5.equalsIgnoreCase(md5Of(file)))) {
            task.setProgress(100);
            task.setStatus(DownloadStatus.STATUS_DOWNLOAD_FINISH);
        } else {
            // The task stays PRE until a pool thread picks it up.
            executor.execute(() -> run(task, md5));
        }
        notifyState(task);
    }

    private static boolean isMd5(String md5) {
        // Only the length is checked; any other length, including empty, turns verification off.
        return md5 != null && md5.length() == 32;
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return HexUtils.encode(digest.digest());
        } catch (Exception e) {
            // A read error gives null, which never matches, so the file is downloaded again.
            return null;
        }
    }

    private void run(DownloadTask task, String md5) {
        File file = new File(task.getFilePath());
        // Writing to .tmp keeps a partial download from appearing under the key, which getStatus
        // would treat as finished.
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            setState(task, DownloadStatus.STATUS_DOWNLOADING);
            conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Any status other than 200 fails the task.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // -1 when the server sends no length; progress then stays 0 until success sets 100.
            long total = conn.getContentLength();
            long done = 0;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    digest.update(buf, 0, n);
                    done += n;
                    // For example, 3,000 of 12,000 bytes gives 25. A post happens only when the
                    // whole percent changes, not for every 8 KB buffer.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != task.getProgress()) {
                        task.setProgress(progress);
                        mainHandler.post(() -> {
                            for (DownloadListener l : listeners) {
                                l.onProgress(task);
                            }
                        });
                    }
                }
            }
            if (isMd5(md5) && !md5.equalsIgnoreCase(HexUtils.encode(digest.digest()))) {
                throw new IOException("md5 mismatch");
            }
            // Holds the same lock as removeTask and download, so a removal can't slip between the
            // check and the rename.
            synchronized (this) {
                if (!tasks.containsValue(task)) {
                    throw new IOException("task removed");
                }
                if (!temp.renameTo(file)) {
                    throw new IOException("rename failed");
                }
            }
            task.setProgress(100);
            setState(task, DownloadStatus.STATUS_DOWNLOAD_FINISH);
        } catch (Exception e) {
            // Any failure, including a removed task, deletes the temp file; an older file under
            // the key is left as it was.
            temp.delete();
            setState(task, DownloadStatus.STATUS_DOWNLOAD_FAILED);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void setState(DownloadTask task, DownloadStatus status) {
        task.setStatus(status);
        notifyState(task);
    }

    private void notifyState(DownloadTask task) {
        final DownloadStatus status = task.getStatus();
        mainHandler.post(() -> {
            // Stale posts are skipped. If PRE and then DOWNLOADING are posted quickly, the PRE
            // post finds DOWNLOADING and returns, so listeners see only DOWNLOADING.
            if (task.getStatus() != status) {
                return;
            }
            for (DownloadListener l : listeners) {
                l.onStateChanged(task);
            }
        });
    }
}
