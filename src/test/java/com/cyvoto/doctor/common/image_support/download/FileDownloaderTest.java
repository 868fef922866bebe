/*
 * Runs FileDownloader against a local JDK HttpServer that serves a 20000-byte body at /file.bin,
 * answers 404 everywhere else and counts every request. setUp builds the body and its hex MD5,
 * clears the "test" directory and attaches a listener that records each state change and counts
 * progress calls. The single test covers a full download, a file already on disk, a checksum
 * mismatch and a missing file. await polls the status while idling the main looper so that posted
 * listener calls run.
 */
package com.cyvoto.doctor.common.image_support.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.utils.Utils;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.download.DownloadTask.DownloadStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {
    /**
     * Filled in setUp with the low 8 bits of each index, for example index 256 holds 0 and index
     * 300 holds 44.
     */
    private static final byte[] BODY = new byte[20000];
    private String bodyMd5;
    private HttpServer server;
    private String base;
    /**
     * Atomic because the server handler runs on the server's own thread, not the test thread.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final List<DownloadStatus> states = new ArrayList<>();
    private int progressCalls;
    private FileDownloader downloader;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) i;
        }
        bodyMd5 = com.cyvoto.doctor.common.util.HexUtils.encode(
                java.security.MessageDigest.getInstance("MD5").digest(BODY));
        // Port 0 picks a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            boolean found = ex.getRequestURI().getPath().equals("/file.bin");
            // -1 means no body for the 404; 200 sends exactly BODY.length bytes.
            ex.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
            if (found) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(BODY);
                }
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Utils.init(RuntimeEnvironment.getApplication());
        // Starts from an empty directory so files from earlier runs cannot count as already
        // downloaded.
        FileDownloader.clearDirectory("test");
        downloader = FileDownloader.getInstance("test");
        downloader.setListener(new DownloadListener() {
            @Override
            public void onProgress(DownloadTask task) {
                progressCalls++;
            }

            @Override
            public void onStateChanged(DownloadTask task) {
                states.add(task.getStatus());
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 500 times at 10 ms (about 5 s); once the status is finished or failed it sleeps
     * 20 ms and idles again to run callbacks posted just after the change.
     */
    private DownloadStatus await(String key) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DownloadStatus s = downloader.getStatus(key);
            if (s == DownloadStatus.STATUS_DOWNLOAD_FINISH || s == DownloadStatus.STATUS_DOWNLOAD_FAILED) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                return s;
            }
            Thread.sleep(10);
        }
        // On timeout it returns the current status, and the caller's assert reports it.
        return downloader.getStatus(key);
    }

    @Test
    public void downloadReportsStatesAndChecksContent() throws Exception {
        // The key is unknown before any download.
        assertEquals(DownloadStatus.STATUS_DOWNLOAD_NO_EXIST, downloader.getStatus("a.bin"));
        // Downloads with the MD5 that matches the served bytes.
        downloader.download(base + "/file.bin", "a.bin", false, bodyMd5);
        assertEquals(DownloadStatus.STATUS_DOWNLOAD_FINISH, await("a.bin"));
        assertEquals(DownloadStatus.STATUS_DOWNLOAD_FINISH, states.get(states.size() - 1));
        // FINISH must be reported exactly once.
        assertEquals(1, states.stream().filter(s -> s == DownloadStatus.STATUS_DOWNLOAD_FINISH).count());
        assertTrue(progressCalls > 0);
        // Progress ends at 100 for a complete file.
        assertEquals(100, downloader.getTask("a.bin").getProgress());
        assertArrayEquals(BODY, Files.readAllBytes(new File(downloader.getFilePath("a.bin")).toPath()));

        // A file already there (matching md5) is reported finished without fetching it again.
        states.clear();
        // b.bin is written by hand before the download so that the download finds it already in
        // place.
        FileDownloader again = FileDownloader.getInstance("test");
        again.removeTask("b.bin");
        Files.write(new File(again.getFilePath("b.bin")).toPath(), BODY);
        again.download(base + "/file.bin", "b.bin", false, bodyMd5);
        shadowOf(Looper.getMainLooper()).idle();
        // hits stays at 1, the request made for a.bin, so b.bin was not fetched.
        assertEquals(1, hits.get());
        // The first state recorded after the clear is FINISH.
        assertEquals(DownloadStatus.STATUS_DOWNLOAD_FINISH, states.get(0));

        // A wrong checksum or a missing file fails and leaves no file behind.
        downloader.download(base + "/file.bin", "c.bin", false, "0123456789abcdef0123456789abcdef");
        // The body arrives but its MD5 differs from the given one, so the task fails and the file
        // is removed.
        assertEquals(DownloadStatus.STATUS_DOWNLOAD_FAILED, await("c.bin"));
        assertFalse(new File(downloader.getFilePath("c.bin")).exists());

        // The 404 fails even though no checksum is given.
        downloader.download(base + "/missing.bin", "d.bin", false, null);
        assertEquals(DownloadStatus.STATUS_DOWNLOAD_FAILED, await("d.bin"));
        assertFalse(new File(downloader.getFilePath("d.bin")).exists());
        assertEquals(DownloadStatus.STATUS_DOWNLOAD_FAILED, states.get(states.size() - 1));
    }
}
