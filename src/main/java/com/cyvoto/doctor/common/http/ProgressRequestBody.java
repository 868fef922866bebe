/*
 * Request body that streams a file to OkHttp in 2048-byte chunks and reports upload progress back
 * through a Handler. writeTo runs on OkHttp's writing thread, so each progress report is wrapped
 * in a ProgressRunnable and posted, letting ProgressCallback.onProgress run on the Handler's
 * thread.
 */
package com.cyvoto.doctor.common.http;

import android.os.Handler;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 2048;

    private Handler handler;
    private ProgressCallback listener;
    private File file;

    public ProgressRequestBody(File file, ProgressCallback listener, Handler handler) {
        this.file = file;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = file.length();
        byte[] data = new byte[BUFFER_SIZE];
        long offset = 0;
        int read;
        FileInputStream in = new FileInputStream(file);
        try {
            while ((read = in.read(data)) != -1) {
                // The posted offset is taken before this chunk is added, so it counts bytes
                // already written by earlier chunks.
                handler.post(new ProgressRunnable(offset, total));
                offset += read;
                sink.write(data, 0, read);
            }
        } finally {
            in.close();
        }
    }

    private class ProgressRunnable implements Runnable {

        private long offset;
        private long total;

        public ProgressRunnable(long offset, long total) {
            this.offset = offset;
            this.total = total;
        }

        @Override
        public void run() {
            // Skips the first chunk, where offset is 0, and empty files, which also avoids
            // dividing by zero.
            if (0 == offset || 0 == total) return;
            // Multiplying before dividing keeps integer precision: offset 4096 of total 5000 gives
            // 409600 / 5000 = 81 percent.
            listener.onProgress((int) (100 * offset / total), offset, total);
        }
    }
}
