/*
 * Lets the user pick images through the system chooser, optionally crop the first one, then copies
 * them to the cache dir and uploads them through a private FileUploadManager, reporting to one
 * ImageUploadListener. Picker.open() starts the pick. The result reaches onActivityResult either
 * through a headless ResultFragment or through the host forwarding it, and a crop repeats that
 * round trip with REQUEST_CROP. addTasks builds the tasks, reports the list, then starts each
 * upload, and uploader callbacks become finish events. cropSrc and cropDest carry state between
 * the two requests, so one pick-and-crop flow is tracked at a time.
 */
package com.cyvoto.doctor.common.image_support.imghandle;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cyvoto.doctor.common.http.EditorApi;
import com.cyvoto.doctor.common.image_support.imghandle.crop.ImageCropConfig;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadListeners;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图（可裁剪）并上传。选中的图片先复制到缓存目录，每张成为一个 ImageUploadTask 依次上传。
 */
public class ImageUploadManager {

    /**
     * A host that forwards onActivityResult can pass every result; codes other than these two are
     * ignored.
     */
    public static final int REQUEST_PICK = 0x7101;
    public static final int REQUEST_CROP = 0x7102;

    public interface ImageUploadListener {
        void onTasksChanged(boolean isSuccess, List<ImageUploadTask> taskList);

        void onTaskStarted(boolean addBySort, ImageUploadTask task);

        void onTaskProgress(String taskUid, int percent);

        void onTaskFinished(boolean isSuccess, ImageUploadTask finishedTask);
    }

    public class Picker {
        /**
         * Caps how many picked items are kept; later ones in the selection are dropped.
         */
        private int maxCount = 9;
        private boolean cropEnabled;

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
        }

        public void open() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Multiple selection is offered only when more than one image is allowed and cropping
            // is off, since only the first picked image is cropped.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1 && !cropEnabled);
            startForResult(intent, REQUEST_PICK);
        }
    }

    public final Picker picker = new Picker();
    private final Activity activity;
    private final FileUploadManager uploader;
    private ImageCropConfig cropConfig;
    private ImageUploadListener listener;
    private File cropSrc;
    private File cropDest;

    public ImageUploadManager(Activity activity, EditorApi api) {
        this.activity = activity;
        uploader = new FileUploadManager(api);
        uploader.setListener(new FileUploadListeners.FileUploadListener() {
            @Override
            public void onStart(FileUploadTask task) {
            }

            @Override
            public void onSuccess(FileUploadTask task) {
                if (listener != null) {
                    // Progress 100 is sent before the finish event because the uploader's progress
                    // is not forwarded.
                    listener.onTaskProgress(task.id, 100);
                    // The cast holds because this private uploader is given only ImageUploadTasks.
                    listener.onTaskFinished(true, (ImageUploadTask) task);
                }
            }

            @Override
            public void onFailure(FileUploadTask task) {
                if (listener != null) {
                    listener.onTaskFinished(false, (ImageUploadTask) task);
                }
            }

            @Override
            public void onCancel(FileUploadTask task) {
            }
        });
    }

    public void setCropConfig(ImageCropConfig cropConfig) {
        this.cropConfig = cropConfig;
    }

    public void setUploadListener(ImageUploadListener listener) {
        this.listener = listener;
    }

    public void retry(ImageUploadTask task) {
        // Reports onTaskStarted with addBySort false, unlike the true passed for a first upload.
        upload(task, false);
    }

    /**
     * 丢弃该任务：之后它的上传结果不再回调。
     */
    public void remove(String taskId) {
        // Matches by id; an unknown id does nothing.
        for (FileUploadTask task : uploader.getTasks()) {
            if (task.id.equals(taskId)) {
                uploader.remove(task);
                return;
            }
        }
    }

    /**
     * 由一个无界面的 Fragment 发起，使结果无论宿主是 Activity 还是 Fragment 都能回到这里。
     */
    private void startForResult(Intent intent, int requestCode) {
        if (activity instanceof FragmentActivity) {
            ResultFragment fragment = new ResultFragment();
            fragment.manager = this;
            fragment.pending = intent;
            fragment.requestCode = requestCode;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "image_upload_" + requestCode).commitAllowingStateLoss();
        } else {
            // A plain Activity host must forward its own onActivityResult to this manager.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or crop changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // For example, 12 chosen with maxCount 9 keeps the first 9.
                for (int i = 0; i < clip.getItemCount() && i < picker.maxCount; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<File> files = new ArrayList<>();
            for (Uri uri : uris) {
                // Unreadable URIs are skipped, so there can be fewer tasks than chosen items.
                File file = copyToCache(uri);
                if (file != null) {
                    files.add(file);
                }
            }
            if (files.isEmpty()) {
                return;
            }
            // Cropping needs both the picker flag and a config; with the flag but no config,
            // images upload uncropped. Only files.get(0) is cropped.
            if (picker.cropEnabled && cropConfig != null) {
                cropSrc = files.get(0);
                // img_123.jpg gets img_123.jpg_crop.jpg beside it.
                cropDest = new File(cropSrc.getPath() + "_crop.jpg");
                startForResult(cropConfig.buildIntent(activity, cropSrc, cropDest), REQUEST_CROP);
            } else {
                // Without cropping, the cache copy is both the source and the uploaded file.
                addTasks(files, files);
            }
        } else if (requestCode == REQUEST_CROP && cropDest != null && cropDest.exists()) {
            List<File> src = new ArrayList<>();
            src.add(cropSrc);
            List<File> dest = new ArrayList<>();
            dest.add(cropDest);
            // The source stays the uncropped copy; the crop is what gets uploaded.
            addTasks(src, dest);
        }
    }

    /**
     * Both lists must be the same length; uploadFiles sets the count.
     */
    private void addTasks(List<File> srcFiles, List<File> uploadFiles) {
        List<ImageUploadTask> tasks = new ArrayList<>();
        for (int i = 0; i < uploadFiles.size(); i++) {
            ImageUploadTask task = new ImageUploadTask();
            task.setSrcPath(srcFiles.get(i).getPath());
            task.setUploadPath(uploadFiles.get(i).getPath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read to get the size; a file that can't be decoded gives -1 for
            // width and height.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(task.getUploadPath(), options);
            task.setWidth(options.outWidth);
            task.setHeight(options.outHeight);
            tasks.add(task);
        }
        if (listener != null) {
            // The whole list is reported before any upload starts.
            listener.onTasksChanged(true, tasks);
        }
        for (ImageUploadTask task : tasks) {
            upload(task, true);
        }
    }

    private void upload(ImageUploadTask task, boolean first) {
        if (listener != null) {
            listener.onTaskStarted(first, task);
        }
        uploader.upload(task);
    }

    private File copyToCache(Uri uri) {
        // nanoTime keeps names apart within one pick; the .jpg suffix is used whatever the real
        // format is.
        File file = new File(activity.getCacheDir(), "img_" + System.nanoTime() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Any error, including a null stream from the resolver, gives null and the item is
            // skipped.
            return null;
        }
    }

    /**
     * Public and static so the framework can recreate it by its default constructor.
     */
    public static class ResultFragment extends Fragment {
        ImageUploadManager manager;
        Intent pending;
        int requestCode;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pending != null) {
                startActivityForResult(pending, requestCode);
                // Cleared so the request is launched only once.
                pending = null;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Removes itself first; every request uses a fresh fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // manager is null in a fragment the system recreated, so that result is dropped.
            if (manager != null) {
                manager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
