/*
 * A vertical editor that mixes text, image and voice rows, each an EditItemView, with the rows
 * kept in the same order in both the layout and items. New rows are inserted after focusedView, so
 * rows appear where the caret is, and an image or voice added inside a text row splits that text.
 * Typing in a media row's side fields spawns a new text row, and backspace at a row's start
 * removes neighbouring media. Image and voice uploads write their URL back to the matching info by
 * id and retry after 5 s on failure. Hosts must forward activity results and call release() when
 * done.
 */
package com.cyvoto.live.widget.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.util.ProgressTimer;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.util.VoicePlayer;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.doctor.common.image_support.imghandle.ImageUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadListeners;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.upload.FileUploadTask;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.blankj.utilcode.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 混排
 */

public class NotesView extends LinearLayout {
    /**
     * Directory name that init passes to FileDownloader.getInstance. Changing it affects only
     * views created afterwards.
     */
    public static String mediaDir = "live_vd";
    private EditItemView firstTextView;
    private String hint = "说点什么呢...";
    /**
     * Index i here must match child index i of the layout, because addItem uses indexOfChild() to
     * insert into both.
     */
    List<EditItemView> items = new ArrayList<>();
    /**
     * The row after which addItem inserts the next row, or null to insert at the top. Each new row
     * takes this role.
     */
    EditItemView focusedView;
    Context context;
    VoicePlayer voicePlayer;
    /**
     * Shared by every NotesView, so starting playback in one view can stop the player of another.
     */
    static VoicePlayer currentPlayer;
    ImageUploadManager imageHandler;
    FileUploadManager uploader;
    FileDownloader downloadManager;
    boolean showMode;
    /**
     * The list passed to setInfos. Its voice entries are downloaded again when a user taps a voice
     * whose file is still missing.
     */
    List<EditItemInfo> sourceInfos;
    /**
     * Only the latest scheduled retry handle is kept here, and that is the one release() cancels.
     */
    ProgressTimer.Handle imageRetryTask;
    ProgressTimer.Handle uploadRetryTask;

    public NotesView(Context context) {
        super(context);
        init(context);
    }

    public NotesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, ScreenUtils2.dp2px(context, 5), 0, 0);
        // Runs before voicePlayer exists and while showMode is still false, so this first row
        // always gets the hint and the 100 dp minimum height.
        addItem(EditItemInfo.TYPE_TXT);
        voicePlayer = new VoicePlayer(context, null);
        voicePlayer.setListener(new VoicePlayer.Listener() {
            @Override
            public void onComplete(int duration) {
                if (playingItem != null) {
                    playingItem.setPlaying(false);
                }
            }
        });
        // The cast requires an Activity context; any other Context throws ClassCastException.
        imageHandler = new ImageUploadManager((Activity) context,
                new UploadApi());
        // With one picture per pick, onTasksChanged only needs to read the first task.
        imageHandler.picker.setMaxCount(1);
        imageHandler.picker.setCropEnabled(true);
        imageHandler.setUploadListener(new ImageUploadManager.ImageUploadListener() {
            @Override
            public void onTaskStarted(boolean reupload, final ImageUploadTask task) {

            }

            @Override
            public void onTaskProgress(String taskUid, int percent) {

            }

            @Override
            public void onTaskFinished(boolean success, final ImageUploadTask task) {
                // Matches the upload to a row by comparing the task id with the id that addImage
                // stored.
                if (success) {
                    List<EditItemInfo> infos = getInfos();
                    for (EditItemInfo editItemInfo : infos) {
                        if (task.getId().equals(editItemInfo.getId())) {
                            editItemInfo.setUrl(task.getUrl());
                        }
                    }
                } else {
                    // Retries the same task 5000 ms after a failure, resetting its state to 0
                    // before calling retry.
                    imageRetryTask = ProgressTimer.schedule(5 * 1000,
                            new ProgressTimer.Task() {
                                @Override
                                public boolean onTick() {
                                    task.setState(0);
                                    imageHandler.retry(task);
                                    return false;
                                }
                            });
                }

            }

            @Override
            public void onTasksChanged(boolean success, List<ImageUploadTask> images) {
                // Inserts the picked image at the caret, using the local source path until the
                // upload supplies a URL.
                if (images != null && images.size() > 0) {
                    ImageUploadTask image = images.get(0);
                    addImage(image.getId(), image.getSrcPath(), image.getWidth(), image.getHeight());
                }
            }
        });
        uploader = new FileUploadManager(new UploadApi());
        uploader.setListener(new FileUploadListeners.FileUploadListener() {
            @Override
            public void onSuccess(final FileUploadTask fileUploadTask) {
                // The voice task id was copied into the info by addVoice, and that id is what the
                // loop matches on.
                List<EditItemInfo> infos = getInfos();
                for (EditItemInfo editItemInfo : infos) {
                    if (fileUploadTask.id.equals(editItemInfo.getId
                            ())) {
                        editItemInfo.setUrl(fileUploadTask
                                .getUrl());
                        // Derives the local path from the file name at the end of the uploaded
                        // URL, passing the old path along to resolvePath.
                        String fileName = extractFileName(fileUploadTask.getUrl());
                        String old = editItemInfo.getPath();
                        editItemInfo.setPath(downloadManager.
                                resolvePath(fileName, old));
                    }
                }
            }

            @Override
            public void onCancel(FileUploadTask fileUploadTask) {

            }

            @Override
            public void onFailure(final FileUploadTask fileUploadTask) {
                // Same 5000 ms retry pattern as for images, re-submitting the task with its state
                // reset to 0.
                uploadRetryTask = ProgressTimer.schedule(5 * 1000,
                        new ProgressTimer.Task() {
                            @Override
                            public boolean onTick() {
                                fileUploadTask.setState(0);
                                uploader.upload(fileUploadTask);
                                return false;
                            }
                        });
            }

            @Override
            public void onStart(FileUploadTask fileUploadTask) {

            }
        });

        // Downloads of voice files go into mediaDir under their file name, the same name setInfos
        // uses as the id.
        downloadManager = FileDownloader.getInstance(mediaDir);
    }

    public void setHint(String hint) {
        this.hint = hint;
        // firstTextView is set only for the first text row created outside show mode, so in show
        // mode this only stores the hint.
        if (firstTextView != null) {
            firstTextView.mEditEt.setHint(hint);
        }
    }

    public void setShowMode(boolean showMode) {
        // Takes effect only for rows created later, so call it before setInfos.
        this.showMode = showMode;
    }

    private EditItemView addItem(int type) {
        final EditItemView item = new EditItemView(context, type, showMode);
        if (type == EditItemInfo.TYPE_TXT) {
            // Only the very first text row in edit mode gets the hint and a tall minimum height;
            // addInfoItem resets that height once media is added.
            if (items.size() == 0 && !showMode) {
                firstTextView = item;
                item.mEditEt.setHint(hint);
                item.mEditEt.setMinHeight(ScreenUtils2.dp2px(context, 100));
            }
        }
        // 重点: 插入到正确位置
        if (focusedView != null) {
            // If focusedView is no longer a child, for example after removeAllViews, indexOfChild
            // returns -1 and the row goes to index 0.
            int focusedIndex = indexOfChild(focusedView);
            addView(item, focusedIndex + 1);
            items.add(focusedIndex + 1, item);
        } else {
            addView(item, 0);
            items.add(0, item);
        }

        if (type != EditItemInfo.TYPE_TXT) {
        }
        focusedView = item;
        View.OnKeyListener l = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on a delete key press when the main text is empty or its caret is at
                // position 0. The main text is read even when the event comes from a side field.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String content = item.mEditEt.getText().toString();
                    if (content.length() == 0 || item.mEditEt.getSelectionStart() == 0) {
                        int index = items.indexOf(item);
                        if (index > 0) {
                            EditItemView pre = items.get(index - 1);
                            if (pre.isTextType()) {
                                ViewUtils.focus(pre.mEditEt, true);
                            }
                            // A delete from the left side field removes a media row just above.
                            // From the main or right field, an empty row removes itself, and
                            // otherwise media just above is removed. For example, caret at 0 of
                            // "abc" below an image removes the image.
                            if (v == item.mEtLeft) {
                                if (!pre.isTextType()) {
                                    removeItem(index - 1);
                                }
                            } else {
                                if (content.length() == 0) {
                                    removeItem(index);
                                } else if (!pre.isTextType()) {
                                    removeItem(index - 1);
                                }
                            }
                        } else {
                            // At the top row, only a media row is removed, so the leading text row
                            // stays.
                            if(!item.isTextType()){
                                removeItem(0);
                            }
                        }
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        };
        item.mEditEt.setOnKeyListener(l);
        item.mEtLeft.setOnKeyListener(l);
        item.mEtRight.setOnKeyListener(l);

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed into a side field becomes a new text row after focusedView, which the
                // focus listeners point before or after this row. A lone newline creates an empty
                // row instead of copying the text.
                if (!TextUtils.isEmpty(s)) {
                    EditItemView itemView = addItem(EditItemInfo.TYPE_TXT);
                    if (!s.toString().equals("\n")) {
                        itemView.mEditEt.setText(s);
                    }
                    // Clearing the fields calls onTextChanged again with empty text, which the
                    // isEmpty check ignores.
                    item.mEtLeft.setText("");
                    item.mEtRight.setText("");
                    ViewUtils.focus(itemView.mEditEt, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        item.mEtLeft.addTextChangedListener(watcher);
        item.mEtRight.addTextChangedListener(watcher);

        // Focus on the left field points focusedView at the row above, or null at the top, so the
        // next insert lands before this row.
        item.mEtLeft.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int index = items.indexOf(item);
                    if (index > 0) {
                        focusedView = items.get(index - 1);
                    } else {
                        focusedView = null;
                    }
                }

            }
        });
        item.mEtRight.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = item;
                }
            }
        });
        // The main text field shares the right field's listener, so inserts go after a focused
        // text row.
        item.mEditEt.setOnFocusChangeListener(item.mEtRight.getOnFocusChangeListener());
        item.mTvVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the playing row stops it, because currentVoicePath is then unchanged and
                // no restart happens. Tapping another row, or an idle one, clears or changes the
                // path and starts playback.
                if (currentPlayer != voicePlayer) {
                    stopCurrentPlayer();
                }
                if (voicePlayer.isPlaying) {
                    voicePlayer.stop();
                    item.setPlaying(false);
                } else {
                    currentVoicePath = null;
                }
                currentPlayer = null;
                EditItemInfo info = item.getValue();
                if (currentVoicePath == null || !currentVoicePath.equals(info.getPath())) {
                    currentVoicePath = info.getPath();
                    // A missing file leaves currentVoicePath set, so the next tap finds the player
                    // idle, clears the path and checks the file again.
                    if (currentVoicePath == null || !new File(currentVoicePath).exists()) {
                        ToastUtils.showShortToast("语音未下载完成，请稍后重试");
                        if (sourceInfos != null) {
                            for (EditItemInfo info1 : sourceInfos) {
                                if (info1.isVoice()) {
                                    // Only removes finished download tasks before downloading
                                    // again, and only when the path is non-null.
                                    if (downloadManager.getStatus(info1.getId()) ==
                                            DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                                        if (currentVoicePath != null) {
                                            downloadManager.removeTask(info1.getId());
                                        }
                                    }
                                    downloadManager.download(info1.getUrl(), info1.getId(),
                                            false, "0");
                                }
                            }
                        }
                    } else {
                        item.setPlaying(true);
                        // Pauses the PlayManager before the note audio plays.
                        PlayManager.getInstance().pause();
                        voicePlayer.play(info.getPath());
                        currentPlayer = voicePlayer;
                        playingItem = item;
                    }
                }
            }
        });
        item.mSdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects every image row top to bottom, and current becomes the tapped image's
                // position among the image rows.
                List<String> images = new ArrayList<String>();
                int count = 0;
                int current = 0;
                for (int i = 0; i < items.size(); i++) {
                    EditItemView edit = items.get(i);
                    if (edit.isImageType()) {
                        if (edit == item) {
                            current = count;
                        }
                        count++;
                        EditItemInfo info = edit.getValue();
                        String path = info.getUrl();
                        // A local file takes precedence over the uploaded URL.
                        if (info.getPath() != null) {
                            path = "file://" + info.getPath();
                        }
                        if (path != null) {
                            images.add(path);
                        }
                    }
                }
                ViewPagerActivity.start(getContext(), images, current);
            }
        });

        return item;
    }

    private void removeItem(int index) {
        // An out-of-range index removes nothing but still reaches the empty check below.
        if (index < items.size()) {
            EditItemView view = items.get(index);
            removeView(view);
            items.remove(index);
            EditItemInfo info = view.getValue();
            if (info.isImg()) {
                imageHandler.remove(info.getId());
            }
            // After removal, the row now above takes the caret in its right field when it is a
            // media row.
            if (index > 0) {
                if (index - 1 < items.size()) {
                    EditItemView pre = items.get(index - 1);
                    if (!pre.isTextType()) {
                        ViewUtils.focus(pre.mEtRight, true);
                    }
                }
            }
        }
        // Keeps at least one row, so a fresh focused text row replaces the last one removed.
        if (items.size() == 0) {
            ViewUtils.focus(addItem(EditItemInfo.TYPE_TXT).mEditEt, true);
        }
    }

    /**
     * Path of the voice last chosen for playback. Null means the next tap starts playback.
     */
    private String currentVoicePath;

    private void addInfoItem(int type, EditItemInfo info) {
        String right = null;
        // A lone empty text row acts as a placeholder and is dropped, so the media becomes the
        // first row.
        if (items.size() == 1) {
            EditItemView item = items.get(0);
            if (item.isTextType() && TextUtils.isEmpty(item.mEditEt
                    .getText().toString())) {
                removeView(item);
                items.clear();
                focusedView = null;
            }
            if (item.isTextType()) {
                item.mEditEt.setMinHeight(0);
            }
        }
        // A caret inside a focused text row splits it. For "hello" with the caret at 2, the row
        // keeps "he", the media follows, and a new row gets "llo".
        if (focusedView != null && focusedView.isTextType()) {
            int pos = focusedView.mEditEt.getSelectionStart();
            String text = focusedView.mEditEt.getText().toString();
            if (pos != text.length()) {
                String left = text.substring(0, pos);
                right = text.substring(pos, text.length());
                if (!TextUtils.isEmpty(left)) {
                    focusedView.mEditEt.setText(left);
                } else {
                    // With the caret at 0, the media goes before the row instead, and the row
                    // keeps all of its text, so right is dropped.
                    int index = items.indexOf(focusedView);
                    if (index == 0) {
                        focusedView = null;
                    } else {
                        focusedView = items.get(index - 1);
                    }
                    right = null;
                }
            }
        }
        EditItemView added = addItem(type);
        // Focusing the right field also makes this row focusedView, so the split-off text row
        // lands right after it.
        ViewUtils.focus(added.mEtRight, true);
        added.setValue(info);
        if (!TextUtils.isEmpty(right)) {
            EditItemView text = addItem(EditItemInfo.TYPE_TXT);
            text.mEditEt.setText(right);
        }
    }

    /**
     * Returns the part after the last slash, or null if there is none. "a/b/c.amr" gives "c.amr",
     * while "a/b/" and "c.amr" give null.
     */
    private String extractFileName(String url) {
        if (!TextUtils.isEmpty(url)) {
            int i = url.lastIndexOf('/') + 1;
            if (i > 0 && i < url.length()) {
                return url.substring(i);
            }
        }
        return null;
    }

    /**
     * 获取填写的信息
     */
    public List<EditItemInfo> getInfos() {
        List<EditItemInfo> infos = new ArrayList<EditItemInfo>();
        for (EditItemView object : items) {
            EditItemInfo value = object.getValue();
            // Media rows are always included. Text rows count only when they hold text.
            boolean isEmptyText = object.isTextType() && TextUtils.isEmpty(value.getTxt());
            if (isEmptyText) {
                continue;
            }
            infos.add(value);
        }
        return infos;
    }

    public void setInfos(List<EditItemInfo> infos) {
        // Null leaves the editor unchanged. Otherwise the list replaces every row.
        if (infos != null) {
            sourceInfos = infos;
            removeAllViews();
            items.clear();
            for (EditItemInfo info : infos) {
                // The first row lands at index 0 because focusedView is stale or null, and each
                // later row goes after the previous one, so the input order is kept.
                EditItemView item = addItem(info.getType());
                item.setValue(info);
                if (showMode) {
                    if (info.isImg()) {
                        ViewUtils.setMargins(item.mLy, -1, 0, -1, 0);
                    }
                }
                if (info.isVoice()) {
                    // The URL's file name becomes the id and the download key. The path points to
                    // where the file will appear, so playback waits until it exists.
                    String fileName = extractFileName(info.getUrl());
                    // 有语音
                    if (fileName != null) {
                        info.setId(fileName);
                        downloadManager.download(info.getUrl(), fileName, false, "0");
                        info.setPath(downloadManager.getFilePath(fileName));
                    }
                }
            }
        }
    }

    public void addImage(String id, String url, int width, int height) {
        EditItemInfo imageInfo = new EditItemInfo();
        imageInfo.setType(EditItemInfo.TYPE_IMG);
        imageInfo.setPath(url);
        imageInfo.setWidth(width);
        imageInfo.setHeight(height);
        // The id comes from the upload task, so onTaskFinished can find this row.
        imageInfo.setId(id);
        addInfoItem(EditItemInfo.TYPE_IMG, imageInfo);
    }

    public void addVoice(String voicePath, int duration) {
        EditItemInfo voice = new EditItemInfo();
        voice.setType(EditItemInfo.TYPE_VOICE);
        voice.setDuration(duration);
        voice.setPath(voicePath);
        addInfoItem(EditItemInfo.TYPE_VOICE, voice);
        // The upload task's id is copied into the info so that onSuccess can match this voice.
        FileUploadTask task = new FileUploadTask();
        task.setSrcPath(voicePath);
        task.setUploadPath(voicePath);
        voice.setId(task.id);
        uploader.upload(task);
    }

    public void pickImage() {
        int count = 0;
        for (EditItemInfo info : getInfos()) {
            if (info.isImg()) {
                count++;
            }
        }
        // Each pick adds one image, so the count reaches 9 before the limit message shows.
        if (count == 9) {
            ToastUtils.showShortToast("最多只能选9张图片");
        } else {
            imageHandler.picker.open();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here, or picked images never arrive.
        imageHandler.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Stops this view's playback and cancels the latest pending retries. Call it when the view is
     * discarded.
     */
    public void release() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (currentPlayer == voicePlayer) {
            currentPlayer = null;
        }
        if (imageRetryTask != null) {
            imageRetryTask.cancel();
        }
        if (uploadRetryTask != null) {
            uploadRetryTask.cancel();
        }
    }

    /**
     * Row whose playing state is cleared when the player reports completion.
     */
    EditItemView playingItem;

    /**
     * Stops whichever NotesView's player is currently playing, if any.
     */
    public static void stopCurrentPlayer() {
        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer = null;
        }
    }
}
