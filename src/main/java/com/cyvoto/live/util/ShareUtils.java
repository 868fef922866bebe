/*
 * Sends shares to WeChat as webpage, image, text or mini-program messages, and to QQ as a local
 * image file. Each WeChat method builds a media object, wraps it in a WXMediaMessage with a JPEG
 * thumbnail, sets a fixed transaction and scene, and passes the request to the application's
 * WeChat API. It then posts a Runnable to the application's handler, which, if sending failed,
 * checks whether WeChat is installed and shows the matching toast. Webpage thumbnails come from
 * downloadThumb, which fetches and recompresses a cover; the other thumbnails are bitmaps scaled
 * to THUMB_SIZE.
 */
package com.cyvoto.live.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.BdApplication;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.model.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享工具类
 * 分享到好友： com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
 * 分享到朋友圈: com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline
 */
public class ShareUtils {
    /**
     * Edge in pixels of the square thumbnail. createScaledBitmap stretches to 128x128 without
     * keeping the aspect ratio, so a 400x200 cover is squeezed horizontally.
     */
    private static final int THUMB_SIZE = 128;
    /**
     * The WeChat SDK echoes req.transaction back in its response, so these four strings let a
     * response handler tell which kind of share it belongs to; keep them distinct.
     */
    private static final String WEBPAGE_TRANSACTION = "com.cyvoto.live.share_webpage_to_wx";
    private static final String MIN_PROGRAM_TRANSACTION = "com.cyvoto.live.share_to_wx_min_program";
    private static final String IMAGE_TRANSACTION = "com.cyvoto.live.share_image_to_wx";
    private static final String TEXT_TRANSACTION = "com.cyvoto.live.share_text_to_wx";
    /**
     * Because the name is fixed, every QQ image share overwrites the file left by the previous
     * one.
     */
    private static final String IMAGE_FILE_NAME = "share_image";
    /**
     * JPEG qualities that downloadThumb tries in falling order. Only values below its computed
     * limit are used.
     */
    private static int[] COMPRESS_QUALITIES = new int[]{80, 60, 40, 20, 15, 10, 8, 5, 2};

    /**
     * 分享url到微信
     *
     * @param shareInfo
     * @param isSession 是否分享到会话
     * @throws IOException
     */
    public static void shareWebpage(ShareInfo shareInfo, boolean isSession) throws IOException {
        // Must be called off the main thread: downloadThumb opens an HTTP connection on the
        // calling thread, and Android rejects network access from the main thread.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareInfo.getLinkUrl();
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getRemark();
        try {
            // A failed download is only logged, which leaves thumbData unset, so the share still
            // goes out without a thumbnail. A non-200 response instead yields an empty array.
            msg.thumbData = downloadThumb(shareInfo.getCoverUrl());
        } catch (IOException e) {
            e.printStackTrace();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WEBPAGE_TRANSACTION;
        req.message = msg;
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline;
        // sendReq returns false when the request could not be handed to WeChat. The result is held
        // in a final local so the posted Runnable can read it.
        final boolean sent = BdApplication.getInstance().getWxApi().sendReq(req);
        // The toast is posted to the application's handler rather than shown here because this
        // method may be running on a background thread.
        BdApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!sent) {
                    try {
                        // getPackageInfo throws NameNotFoundException when WeChat is absent. A
                        // normal return means it is installed and the failure has another cause,
                        // so the plain failure toast is shown.
                        BdApplication.getAppContext().getPackageManager().getPackageInfo
                                ("com.tencent.mm", 0);
                        Toast.makeText(BdApplication.getAppContext(), "分享失败", Toast.LENGTH_SHORT)
                                .show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // Reached only when the package lookup fails, so this toast asks the user
                        // to install WeChat first.
                        Toast.makeText(BdApplication.getAppContext(), "分享失败,请先安装微信", Toast
                                .LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 分享图片到微信
     *
     * @param bmp       要分享的图片
     * @param isSession 是否分享到会话
     */
    public static void shareImage(Bitmap bmp, boolean isSession) {
        WXImageObject imageObject = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //压缩图片，减小分享的缩略图大小
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // Quality 100 keeps the 128x128 thumbnail at full JPEG quality. The full-size bitmap
        // travels separately in the WXImageObject.
        msg.thumbData = compressJpeg(thumbBmp, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = IMAGE_TRANSACTION;
        req.message = msg;
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline;
        final boolean sent = BdApplication.getInstance().getWxApi().sendReq(req);
        BdApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!sent) {
                    try {
                        BdApplication.getAppContext().getPackageManager().getPackageInfo
                                ("com.tencent.mm", 0);
                        Toast.makeText(BdApplication.getAppContext(), "分享失败", Toast.LENGTH_SHORT)
                                .show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(BdApplication.getAppContext(), "分享失败,请先安装微信", Toast
                                .LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 分享文本内容
     *
     * @param text
     * @param isSession
     */
    public static void shareText(String text, boolean isSession) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // Text shares carry no thumbnail or title; the same string fills both the text object and
        // the description.
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TEXT_TRANSACTION;
        req.message = msg;
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline;

        // Same sent-check and toast flow as in the other WeChat methods. Each copy is separate, so
        // a change to the failure messages must be made in every one.
        final boolean sent = BdApplication.getInstance().getWxApi().sendReq(req);

        BdApplication.getInstance().getHandler().post(new Runnable() {


            @Override
            public void run() {
                if (!sent) {
                    try {
                        BdApplication.getAppContext().getPackageManager().getPackageInfo
                                ("com.tencent.mm", 0);
                        Toast.makeText(BdApplication.getAppContext(), "分享失败", Toast.LENGTH_SHORT)
                                .show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(BdApplication.getAppContext(), "分享失败,请先安装微信", Toast
                                .LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 分享图片到QQ
     *
     * @param activity
     * @param bmp
     */
    public static void shareImageToQQ(Activity activity, Bitmap bmp) {
        try {
            // An IOException from saveTempImage skips the share entirely, leaving only a log
            // entry.
            Tencent tencent = BdApplication.getInstance().getTencent();

            String path = saveTempImage(bmp);
            Bundle bundle = new Bundle();
            // The QQ SDK receives the local file path, not the bitmap.
            bundle.putString("imageLocalUrl", path);
            bundle.putString("appName", activity.getString(R.string.app_name));
            // req_type and cflag are passed through as given; the QQ SDK defines what they mean.
            bundle.putInt("req_type", 5);
            bundle.putInt("cflag", 6);
            tencent.shareToQQ(activity, bundle, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {
                    // Only errors reach the user. Completion and cancellation are ignored.
                    ToastUtils2.show(uiError.errorMessage);
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 分享微信小程序
     * @param shareInfo 分享对象
     * @param bmp 封面图Bitmap
     * @param isSession 未使用，总是分享到会话
     * @throws IOException
     */
    public static void shareMiniProgram(ShareInfo shareInfo, Bitmap bmp, boolean isSession) throws IOException {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareInfo.getLinkUrl(); // 兼容低版本的网页链接
        miniProgramObj.userName = shareInfo.getUserName();     // 小程序原始id
        miniProgramObj.path = shareInfo.getPath();            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getRemark();
        // The caller's cover bitmap is stretched to the same 128x128 square and sent at quality
        // 100, whereas webpage thumbnails are downloaded.
        Bitmap fitbmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = compressJpeg(fitbmp, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = MIN_PROGRAM_TRANSACTION;
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 只分享到会话
        final boolean sent = BdApplication.getInstance().getWxApi().sendReq(req);
        BdApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!sent) {
                    try {
                        BdApplication.getAppContext().getPackageManager().getPackageInfo
                                ("com.tencent.mm", 0);
                        Toast.makeText(BdApplication.getAppContext(), "分享失败", Toast.LENGTH_SHORT)
                                .show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(BdApplication.getAppContext(), "分享失败,请先安装微信", Toast
                                .LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Uses the same 128x128 stretch as shareImage and shareMiniProgram. createScaledBitmap may
     * return bmp itself when it is already that size.
     */
    public static Bitmap scaleThumb(Bitmap bmp){
        return Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
    }

    /**
     * Always produces JPEG. Quality runs from 0 to 100, as Bitmap.compress defines it.
     */
    private static byte[] compressJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        byte[] results = output.toByteArray();
        return results;
    }

    /**
     * 保存图片到临时目录
     *
     * @param bmp
     * @return 返回图片的绝对路径
     * @throws IOException
     */
    private static String saveTempImage(Bitmap bmp) throws IOException {
        // The path is fixed under AppConstants.IMAGE_DIR, so concurrent shares would write the
        // same file.
        File file = new File(AppConstants.IMAGE_DIR + "/" + IMAGE_FILE_NAME + ".png");
        if (file.getParentFile() == null || !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A file from an earlier share is removed and recreated empty before writing, so no stale
        // bytes remain.
        if (file.exists()) {
            file.delete();
            file.createNewFile();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] bytes = compressJpeg(bmp, 100);
            fos.write(bytes);
        } finally {
            // Closing in finally releases the file handle even when the write throws; the
            // IOException still propagates to shareImageToQQ.
            fos.close();
        }
        return file.getAbsolutePath();
    }

    private static byte[] downloadThumb(String urlStr) throws IOException {

        // 30 * 1024 * 100 = 3,072,000, which is 30 KB times 100. That makes maxSize / data.length
        // below the quality percentage that would bring the data to 30 KB if size scaled linearly
        // with quality.
        int maxSize = 30 * 1024 * 100;
        // Asks the image host to resize the cover to 100x100 through the x-oss-process query
        // before it is downloaded.
        String path = urlStr + "?x-oss-process=image/resize,w_100,h_100";
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.connect();
        InputStream is = conn.getInputStream();
        byte[] data;
        // Only a 200 response is read. Any other status closes the connection and returns an empty
        // array, which the caller then uses as thumbData.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len;
            try {
                while ((len = is.read(temp)) != -1) {
                    bout.write(temp, 0, len);
                }
            } finally {
                is.close();
                conn.disconnect();
            }
            bout.close();
            data = bout.toByteArray();

            //缩略图超过30k时逐级降低JPEG质量重新压缩
            int scale = maxSize / data.length;
            int i = 0;
            // Stops once the data is 30 KB or less, or after the last quality, so the result can
            // still exceed 30 KB. Each pass decodes the previous JPEG, so quality loss
            // accumulates.
            while (i < COMPRESS_QUALITIES.length && data.length > 30 * 1024) {
                if (COMPRESS_QUALITIES[i] < scale) {
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    data = compressJpeg(bmp, COMPRESS_QUALITIES[i]);
                }
                i++;
            }
            return data;
        }
        is.close();
        conn.disconnect();
        data = new byte[0];
        return data;
    }

}
