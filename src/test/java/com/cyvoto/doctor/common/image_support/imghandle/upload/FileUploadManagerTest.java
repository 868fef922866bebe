/*
 * Checks FileUploadManager's callbacks, task state and completion flag in two phases: a failing
 * upload, then a reset during an upload. First a task points at a file that does not exist; it
 * must give start then failure, leave the task in STATE_FAILED and make isUploadComplete false.
 * Then the events are cleared and a real file is uploaded and reset at once. After real and looper
 * time pass, the test expects start then cancel, no url, and a manager that reports complete.
 */
package com.cyvoto.doctor.common.image_support.imghandle.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.utils.Utils;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.UploadApi;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploadManagerTest {
    /**
     * Shared by both phases; it is cleared before the second phase so those assertions see only
     * its callbacks.
     */
    private final List<String> events = new ArrayList<>();

    /** A failed upload is reported and keeps the list incomplete; reset drops an upload still running. */
    @Test
    public void failureIsReportedAndResetDropsRunningUpload() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Answer.startServer();
        // Gives the second upload a real file; its sibling "gone.mp3" is never written.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.mp3");
        Files.write(file.toPath(), "voice-bytes".getBytes("UTF-8"));
        FileUploadManager manager = new FileUploadManager(new UploadApi());
        manager.setListener(new FileUploadListeners.FileUploadListener() {
            @Override
            public void onStart(FileUploadTask task) {
                events.add("start");
            }

            @Override
            public void onSuccess(FileUploadTask task) {
                events.add("success");
            }

            @Override
            public void onFailure(FileUploadTask task) {
                events.add("failure");
            }

            @Override
            public void onCancel(FileUploadTask task) {
                events.add("cancel");
            }
        });
        FileUploadTask missing = new FileUploadTask();
        // This path is in the same directory as the real file but was never created, so the upload
        // has nothing to read.
        missing.setUploadPath(new File(file.getParent(), "gone.mp3").getPath());
        manager.upload(missing);
        // Waits for two callbacks, which must be start and failure.
        TestLoop.until(() -> events.size() == 2);
        assertEquals(Arrays.asList("start", "failure"), events);
        assertEquals(FileUploadTask.STATE_FAILED, missing.getState());
        // A failed task leaves the manager reporting incomplete.
        assertFalse(manager.isUploadComplete());

        events.clear();
        FileUploadTask dropped = new FileUploadTask();
        dropped.setUploadPath(file.getPath());
        manager.upload(dropped);
        // reset is called right after upload, before the background work can finish.
        manager.reset();
        // The sleep gives background threads real time and the advance lets main-looper callbacks
        // fire, so a late success would show up in events and fail the check.
        Thread.sleep(500);
        TestLoop.advance(10);
        assertEquals(Arrays.asList("start", "cancel"), events);
        assertEquals(null, dropped.getUrl());
        // True again after reset, even though the earlier failed task had made it false.
        assertTrue(manager.isUploadComplete());
    }
}
