/*
 * A panel that lists a share's posters in a horizontal strip and shows the selected one full size,
 * caching each poster image in the POSTER_DIR downloader. setShareInfo fills the shared list and
 * loads the poster at selectedIndex. loadPoster sets currentPoster and posterKey, and loadCover
 * then decodes a finished file, restarts a known download, or first asks the server for the poster
 * URL. Download events arrive through the FileDownloader listener and apply only when their key
 * equals posterKey. Once the file is finished, saving copies it to the camera folder and
 * getPosterImage decodes it for sharing.
 */
package com.cyvoto.live.ui.course.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.image_support.download.DownloadListener;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.share.PosterInfo;
import com.cyvoto.live.util.EventKeys;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 海报界面
 */

public class PosterView extends LinearLayout {

    /**
     * The hosting share fragment sets this button's click listener directly.
     */
    @BindView(R.id.share_tv_poster_share) public TextView mTvPosterShare;
    @BindView(R.id.poster_share_img_cover) ImageView mImgCover;
    @BindView(R.id.poster_recyclerview) RecyclerView mRecyclerview;
    @BindView(R.id.poster_share_pb_loading) ProgressBar mPb;
    @BindView(R.id.poster_share_tv_retry) TextView mTvRetry;

    Context context;
    /**
     * Position of the highlighted poster in posters; setShareInfo does not reset it, so a new list
     * must have more entries than this index.
     */
    private int selectedIndex = 0;
    /**
     * The same list object is handed to PosterAdapter, so setShareInfo refills it in place and
     * only needs notifyDataSetChanged.
     */
    private List<PosterInfo> posters = new ArrayList<>();
    Unbinder unbinder;
    PosterAdapter posterAdapter;
    private PosterInfo currentPoster;
    FileDownloader imageLoader;
    public static String POSTER_DIR = "poster_img";
    /**
     * Key of the poster on screen, built as share id, underscore, poster id; for example ids 12
     * and 3 give "12_3". Listener events with any other key are ignored.
     */
    String posterKey;
    LiveApi shareApi = new LiveApi();
    ShareInfo shareInfo;
    BitmapDrawable posterDrawable;

    public PosterView(Context context) {
        super(context);
        init(context);
    }

    public PosterView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context is cast to Activity to read the screen height, so the view must be created from
     * an Activity; the panel height is the screen height minus 60 dp.
     */
    private void init(Context context) {
        this.context = context;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ScreenUtils2.getScreenHeight((Activity) context) - ScreenUtils2.dp2px(context,60.0f));
        setLayoutParams(layoutParams);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_poster_share,this,true);
        unbinder = ButterKnife.bind(this,rootView);
        LinearLayoutManager layoutManager =new  LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(layoutManager);
        posterAdapter = new PosterAdapter(posters);
        mRecyclerview.setAdapter(posterAdapter);
        // A thumbnail click rebinds every row so only the new selectedIndex shows its flag, then
        // loads that poster.
        posterAdapter.setOnItemClickListener(new ItemClickListener<PosterInfo>() {
            @Override
            public void onItemClick(View view, PosterInfo poster, int position) {
                selectedIndex = position;
                posterAdapter.notifyDataSetChanged();
                loadPoster(poster);
            }
        });
        imageLoader = FileDownloader.getInstance(POSTER_DIR);
        imageLoader.setListener(new DownloadListener() {
            @Override
            public void onProgress(DownloadTask downloadTask) {

            }

            @Override
            public void onStateChanged(DownloadTask downloadTask) {
                if (mImgCover != null ) {
                    if (downloadTask.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                        String key = downloadTask.getKey();
                        if (posterKey != null && posterKey.equals(key)) {
                            String filePath = imageLoader.getFilePath(key);
                            mImgCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            mImgCover.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            mPb.setVisibility(GONE);
                        }
                    } else if (downloadTask.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FAILED
                            && posterKey != null && posterKey.equals(downloadTask.getKey())) {
                        showRetry();
                    }
                }
            }
        });

    }

    /**
     * The ShareInfo is stored even when its poster list is null or empty, in which case the list
     * and cover stay untouched; buildPosterKey and the poster request both read it.
     */
    public void setShareInfo(ShareInfo info) {
        shareInfo = info;
        if (shareInfo.getPosterList() != null && ! shareInfo.getPosterList().isEmpty()) {
            posters.clear();
            posters.addAll(shareInfo.getPosterList());
            posterAdapter.notifyDataSetChanged();
            loadPoster(shareInfo.getPosterList().get(selectedIndex));
        }
    }

    /**
     * posterKey must be set before loadCover, which looks up the download status by it.
     */
    private void loadPoster(PosterInfo poster) {
        currentPoster = poster;
        posterKey = buildPosterKey(poster);
        loadCover();
    }

    /**
     * Resets the cover to the default image with FIT_XY and shows the spinner, then picks a path
     * from the download status; a finished image switches to CENTER_INSIDE. With no currentPoster,
     * only the reset happens.
     */
    private void loadCover() {
        //开始加载，隐藏重试按钮
        mTvRetry.setVisibility(GONE);
        mPb.setVisibility(VISIBLE);
        mImgCover.setScaleType(ImageView.ScaleType.FIT_XY);
        mImgCover.setImageResource(R.drawable.image_default);
        if (currentPoster != null) {
            DownloadTask.DownloadStatus status = imageLoader.getStatus(posterKey);
            // No task exists yet, so the server is asked for this poster's URL for the current
            // share, and the download is keyed by the response.
            if (status == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_NO_EXIST) {
                shareApi.getSharePoster(currentPoster.getId(), shareInfo.getId(), shareInfo.getShareType(),
                        new JsonCallback<PosterInfo>() {
                            @Override
                            public void onResponse(PosterInfo posterInfo, String resultType, String msg) {
                                // An empty URL is handled like a failed request and shows retry.
                                if (TextUtils.isEmpty(posterInfo.getUrl())) {
                                    showRetry();
                                } else {
                                    if (imageLoader != null) {
                                        // The key is rebuilt from the response, so the server must
                                        // return the requested poster's id, or onStateChanged will
                                        // not match posterKey.
                                        imageLoader.download(posterInfo.getUrl(), buildPosterKey(posterInfo));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String resultType, String msg, String errorMsg) {
                                showRetry();
                            }
                        });
            } else if(status == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                String filePath = imageLoader.getFilePath(posterKey);
                mImgCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mImgCover.setImageBitmap(BitmapFactory.decodeFile(filePath));
                mPb.setVisibility(GONE);
            } else {
                DownloadTask task = imageLoader.getTask(posterKey);
                String url = task.getUrl();
                imageLoader.download(url,posterKey);
            }
        }
    }

    /**
     * mTvRetry is checked because server and download callbacks can arrive after the views are
     * unbound.
     */
    private void showRetry() {
         if (mTvRetry != null) {
             mTvRetry.setVisibility(VISIBLE);
             mPb.setVisibility(GONE);
         }
    }

    /**
     * Reads shareInfo, so setShareInfo must run before any poster is loaded.
     */
    private String buildPosterKey(PosterInfo poster) {
        return shareInfo.getId() + "_" + poster.getId();
    }


    /**
     * Copies the finished poster to a new UUID-named .jpg under DCIM/Camera on external storage.
     * copyFile swallows errors, so the copy must exist and match the source length; a 2048-byte
     * source with a 1444-byte copy is deleted and reported as a failure. A successful copy is sent
     * to the media scanner so galleries list it.
     */
    @OnClick(R.id.btn_poster_share_save)
    public void onClickSave(View view) {
        if (getCurrentPoster()) {
            String filePath = imageLoader.getFilePath(posterKey);
            EventKeys.logEvent("KEY_POSTER_SAVE");
            File  file1 = Environment.getExternalStorageDirectory();
            String filePath1 = file1.getPath() +  "/DCIM/Camera" + File.separator + UUID.randomUUID().toString() + ".jpg";
            copyFile(filePath, filePath1);
            File savedFile = new File(filePath1);
            if (!savedFile.exists() || savedFile.length() != new File(filePath).length()) {
                savedFile.delete();
                ToastUtils2.show("保存失败");
                return;
            }
            Uri uri = Uri.fromFile(new File(filePath1));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
            ToastUtils2.show("保存成功");
        }
    }

    //复制单个文件
    public  void copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        finally {
            try {
                if (inStream != null) inStream.close();
            } catch (Exception ignored) {
            }
            try {
                if (fs != null) fs.close();
            } catch (Exception ignored) {
            }
        }
    }



    @OnClick(R.id.poster_share_tv_retry)
    public void onRetry() {
        loadCover();
    }

    /**
     * Returns null when the current poster is not fully downloaded; otherwise it decodes a new
     * Bitmap from the cache file on each call.
     */
    public Bitmap getPosterImage() {
        if (getCurrentPoster()) {
            String filePath = imageLoader.getFilePath(posterKey);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Returns true only when the status for posterKey is finished; in every other case it also
     * shows a toast saying the poster is not downloaded yet.
     */
    boolean getCurrentPoster() {
        if (!(imageLoader.getStatus(posterKey) == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH)) {
            ToastUtils2.show("海报未下载完成");
            return false;
        }
        return true;
    }

    /**
     * Deletes the whole POSTER_DIR cache, so every poster must be requested and downloaded again
     * afterwards.
     */
    public static void clearCache() {
        FileDownloader.clearDirectory(POSTER_DIR);
    }

    /**
     * Removes the download listener before unbinding so no later download event touches the
     * released views.
     */
    public void release() {
        imageLoader.setListener(null);
        unbinder.unbind();
    }

    /**
     * A non-static inner adapter, so binding can read the outer selectedIndex; it holds the outer
     * posters list by reference.
     */
    public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {
        List<PosterInfo> posters;
        private ItemClickListener<PosterInfo> itemClickListener;

        public void setOnItemClickListener(ItemClickListener<PosterInfo> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public PosterAdapter(List<PosterInfo> posters) {
            this.posters = posters;
        }

        @Override
        public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.poster_item, parent, false);
            return new PosterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PosterViewHolder holder, final int position) {
            // The flag is hidden first because a recycled holder may still show it from another
            // position.
            final PosterInfo poster = posters.get(position);
            holder.mImgFlag.setVisibility(GONE);
            if (position == selectedIndex) {
                holder.mImgFlag.setVisibility(VISIBLE);
            }
            ImageLoader.load(poster.getUrl(), holder.mImgThum);
            // The position passed on click is the one captured when this row was bound.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, poster, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return posters.size();
        }

        /**
         * Binds its thumbnail and selection flag through ButterKnife when constructed.
         */
        public class PosterViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.poster_item_img_thum)
            SimpleDraweeView mImgThum;
            @BindView(R.id.poster_item_img_flag)
            ImageView mImgFlag;

            public PosterViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
