/*
 * Drives the image upload manager end to end under Robolectric. A real file is written to the
 * activity's files dir and handed to the manager as if a picker had returned it. The test then
 * waits until the listener stores a finished task. The listener appends each callback to a shared
 * list and keeps the finished task, so the assertions check three things: the callback order, that
 * a copy was uploaded, and that the bytes read back from the returned url match.
 */
package com.cyvoto.doctor.common.image_support.imghandle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.blankj.utilcode.utils.Utils;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.UploadApi;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUploadManagerTest {
    /**
     * Records callbacks in arrival order; the expected string at the end depends on that order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onTaskFinished; the wait loop polls it, so it stays null until the upload ends,
     * whether it succeeded or not.
     */
    private ImageUploadTask finished;

    /** A picked image is copied, announced as a new task, uploaded, and its url handed back. */
    @Test
    public void pickedImageIsUploadedAndReported() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Utils and Hawk are set up with this activity, and Answer.startServer is called, before
        // the manager is created.
        Utils.init(activity);
        Hawk.init(activity).build();
        Answer.startServer();
        File picked = new File(activity.getFilesDir(), "cover.jpg");
        // Known bytes that are compared at the end with what the url returns.
        byte[] bytes = "jpeg-bytes".getBytes("UTF-8");
        Files.write(picked.toPath(), bytes);

        ImageUploadManager manager = new ImageUploadManager(activity, new UploadApi());
        manager.setUploadListener(new ImageUploadManager.ImageUploadListener() {
            @Override
            public void onTasksChanged(boolean isSuccess, List<ImageUploadTask> taskList) {
                // Only the list size is recorded, so the expected "tasks:1" checks that exactly
                // one task was added.
                events.add("tasks:" + taskList.size());
            }

            @Override
            public void onTaskStarted(boolean addBySort, ImageUploadTask task) {
                events.add("started");
            }

            // Progress is not recorded, so the expected sequence does not depend on how many
            // progress calls arrive.
            @Override
            public void onTaskProgress(String taskUid, int percent) {
            }

            @Override
            public void onTaskFinished(boolean isSuccess, ImageUploadTask task) {
                events.add("finished:" + isSuccess);
                finished = task;
            }
        });
        // Calls onActivityResult directly with REQUEST_PICK, RESULT_OK and a file Uri, in place of
        // a real picker activity.
        manager.onActivityResult(ImageUploadManager.REQUEST_PICK, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // Blocks until onTaskFinished has stored a task.
        TestLoop.until(() -> finished != null);

        assertEquals("[tasks:1, started, finished:true]", events.toString());
        // The upload path must differ from the picked file's path, which shows that the manager
        // uploads a copy rather than the picked file itself.
        assertNotEquals(picked.getPath(), finished.getUploadPath());
        // try-with-resources closes the stream once it has been read.
        try (InputStream in = new URL(finished.getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
