/*
 * Keeps an ordered list of ImageUploadTask and rebuilds every child view from it after each
 * change. Picking and activity results go to an ImageUploadManager that setUploadFileApi creates;
 * until then pickImage and handleActivityResult do nothing. The host activity must pass its
 * activity results to handleActivityResult. Tasks the manager reports are appended and announced
 * through onImagesAdded. Once every image has a url, onImageUploaded follows.
 */
package com.cyvoto.doctor.common.image_support.imghandle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.EditorApi;
import com.cyvoto.doctor.common.image_support.imghandle.ImageUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行图片缩略图加一个“＋”按钮：选图后上传，点击看大图，可编辑时长按删除，最多 maxCount 张。
 */
public class ImagePickerView extends LinearLayout {

    /**
     * The display order of the thumbnails. It is passed by reference to every listener callback.
     */
    protected final List<ImageUploadTask> images = new ArrayList<>();
    public String uploadTag;
    /**
     * Null until setUploadFileApi runs.
     */
    public ImageUploadManager activityResultHandler;
    private ImagePickListener listener;
    /**
     * Defaults to 9; pickImage asks the picker only for the slots still free.
     */
    private int maxCount = 9;
    private boolean editable = true;
    /**
     * A single instance; each refresh removes it along with the thumbnails and adds it back last.
     */
    private final TextView addView;

    public ImagePickerView(Context context) {
        this(context, null);
    }

    public ImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView = new TextView(context);
        addView.setText("＋");
        addView.setTextSize(28);
        addView.setGravity(Gravity.CENTER);
        addView.setTextColor(Color.GRAY);
        addView.setBackgroundColor(0xFFEEEEEE);
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        // The button is a square of thumbSize on each side, the same as a thumbnail.
        addView(addView, new LayoutParams(thumbSize(), thumbSize()));
    }

    protected int thumbSize() {
        // 70dp converted to px and truncated; for example, density 3 gives 210px.
        return (int) (70 * getResources().getDisplayMetrics().density);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        refresh();
    }

    public void setUploadFileApi(EditorApi api) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        activityResultHandler = new ImageUploadManager((Activity) getContext(), api);
        activityResultHandler.setUploadListener(new ImageUploadManager.ImageUploadListener() {
            @Override
            public void onTasksChanged(boolean isSuccess, List<ImageUploadTask> taskList) {
                // New tasks are appended without checking maxCount or duplicates, and isSuccess is
                // not consulted.
                images.addAll(taskList);
                refresh();
                if (listener != null) {
                    listener.onImagesAdded(images);
                }
            }

            @Override
            public void onTaskStarted(boolean addBySort, ImageUploadTask task) {
            }

            @Override
            public void onTaskProgress(String taskUid, int percent) {
            }

            @Override
            public void onTaskFinished(boolean isSuccess, ImageUploadTask finishedTask) {
                // Fires only when every image in the list has a url; finishedTask and isSuccess
                // are not looked at.
                if (listener != null && isUploadComplete()) {
                    listener.onImageUploaded(images);
                }
            }
        });
    }

    public void setImagePickViewListener(ImagePickListener listener) {
        this.listener = listener;
    }

    public void pickImage() {
        // With maxCount 9 and 4 images, the picker is limited to 5; at the limit, nothing opens.
        if (activityResultHandler != null && images.size() < maxCount) {
            activityResultHandler.picker.setMaxCount(maxCount - images.size());
            activityResultHandler.picker.open();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示已上传的图片（只有 url）。
     */
    public void setListImage(List<ImageUploadTask> list) {
        // Replaces the whole list without notifying the listener.
        images.clear();
        images.addAll(list);
        refresh();
    }

    public List<ImageUploadTask> getImageInfos() {
        return images;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        refresh();
    }

    /**
     * An empty list counts as complete.
     */
    public boolean isUploadComplete() {
        for (ImageUploadTask task : images) {
            if (task.getUrl() == null) {
                return false;
            }
        }
        return true;
    }

    public void clear() {
        images.clear();
        refresh();
    }

    protected void refresh() {
        // Every change discards and recreates all thumbnail views.
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final ImageUploadTask task = images.get(i);
            final int position = i;
            SimpleDraweeView thumb = new SimpleDraweeView(getContext());
            thumb.setImageURI(task.getUploadPath() != null ? "file://" + task.getUploadPath() : task.getUrl());
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !listener.isInterceptClick()) {
                        // The position is fixed when the view is built; it stays correct because
                        // every removal rebuilds the views.
                        listener.onImageClick(images, position);
                    }
                }
            });
            thumb.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long click unconsumed when editing is off.
                    if (!editable) {
                        return false;
                    }
                    // Nothing here tells the ImageUploadManager, so an upload of this task in
                    // progress is not stopped.
                    images.remove(task);
                    refresh();
                    if (listener != null) {
                        listener.onImageRemoved(images);
                    }
                    return true;
                }
            });
            LayoutParams lp = new LayoutParams(thumbSize(), thumbSize());
            // The gap is a tenth of the thumbnail size, for example 21px at density 3.
            lp.rightMargin = thumbSize() / 10;
            addView(thumb, lp);
        }
        // Extra views go after the thumbnails and before the add button.
        addExtraViews();
        // The add button is left out when editing is off or the list is full.
        if (editable && images.size() < maxCount) {
            addView(addView);
        }
    }

    /**
     * Empty hook for subclasses to append their own views.
     */
    protected void addExtraViews() {
    }
}
