/*
 * Runs each upload in two network steps: fetch upload parameters, then send the file to the host
 * they name. Each task moves from UPLOADING to SUCCESS or FAILED, and the listener hears of each
 * move. The tasks list is state shared by upload, finish, remove and reset. Only a task still in
 * that list when its response arrives gets its url, state and callback.
 */
package com.cyvoto.doctor.common.image_support.imghandle.upload;

import com.cyvoto.doctor.common.http.EditorApi;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.http.ProgressCallback;
import com.cyvoto.doctor.common.http.UploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件：先向 EditorApi 取上传参数（其中 host 为上传地址），再把文件连同参数传上去，返回的 url 记入任务。
 * reset 之后，仍在进行的任务的结果被丢弃。
 */
public class FileUploadManager {

    private final EditorApi api;
    /**
     * Holds each task in the order it was first uploaded; a task appears at most once because
     * upload checks before adding.
     */
    private final List<FileUploadTask> tasks = new ArrayList<>();
    private FileUploadListeners.FileUploadListener listener;

    public FileUploadManager(EditorApi api) {
        this.api = api;
    }

    public void setListener(FileUploadListeners.FileUploadListener listener) {
        this.listener = listener;
    }

    public List<FileUploadTask> getTasks() {
        return tasks;
    }

    /**
     * An empty list counts as complete; any waiting, uploading or failed task makes it false.
     */
    public boolean isUploadComplete() {
        for (FileUploadTask task : tasks) {
            if (task.getState() != FileUploadTask.STATE_SUCCESS) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only tasks still uploading get onCancel; waiting, finished and failed tasks are dropped
     * silently. Their network calls keep running, but finish ignores the results once the list is
     * cleared.
     */
    public void reset() {
        for (FileUploadTask task : tasks) {
            if (task.getState() == FileUploadTask.STATE_UPLOADING && listener != null) {
                listener.onCancel(task);
            }
        }
        tasks.clear();
    }

    /**
     * Sends no callback; a response still in flight for this task is then ignored by finish.
     */
    public void remove(FileUploadTask task) {
        tasks.remove(task);
    }

    /**
     * Calling this again on a failed task reuses its single list entry and sets its progress back
     * to 0.
     */
    public void upload(final FileUploadTask task) {
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
        task.setState(FileUploadTask.STATE_UPLOADING);
        task.setProgress(0);
        if (listener != null) {
            listener.onStart(task);
        }
        api.fetch(EditorApi.EDITOR_TYPE, new JsonCallback<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> token, String errorcode, String errmsg) {
                // A null token or a token without host counts as a failure, and no file is sent.
                if (token == null || token.get("host") == null) {
                    finish(task, null);
                    return;
                }
                // The whole token map, host included, goes along as request parameters, copied
                // into a fresh HashMap.
                api.upload(token.get("host"), new HashMap<>(token), new File(task.getUploadPath()),
                        new ProgressCallback<UploadResult>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(int progress, long bytesRead, long contentLength) {
                                // Progress is stored on the task only; the listener gets no
                                // progress callback.
                                task.setProgress(progress);
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onResponse(UploadResult result, String errorcode, String errmsg) {
                                // A null result and a result with a null url both end as failure,
                                // because finish treats a null url as failure.
                                finish(task, result == null ? null : result.getUrl());
                            }

                            @Override
                            public void onResponse(String result, String errorcode, String errmsg) {
                                // The String-typed response overload is always treated as a
                                // failure.
                                finish(task, null);
                            }
                        });
            }

            @Override
            public void onResponse(String result, String errorcode, String errmsg) {
                finish(task, null);
            }
        });
    }

    /**
     * A non-null url means success, with progress forced to 100. A null url means failure: it
     * clears any earlier url and leaves progress at its last reported value.
     */
    private void finish(FileUploadTask task, String url) {
        if (!tasks.contains(task)) {
            return;
        }
        task.setUrl(url);
        task.setState(url != null ? FileUploadTask.STATE_SUCCESS : FileUploadTask.STATE_FAILED);
        if (url != null) {
            task.setProgress(100);
            if (task.isDeleteOnUploaded()) {
                // The return value of delete is ignored, so a file that can't be deleted goes
                // unreported.
                new File(task.getUploadPath()).delete();
            }
        }
        if (listener != null) {
            if (url != null) {
                listener.onSuccess(task);
            } else {
                listener.onFailure(task);
            }
        }
    }
}
