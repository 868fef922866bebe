/*
 * Shows a full-screen, non-cancelable splash dialog with a cached banner image and a countdown
 * label. showSplash caches the banner image and goes on only when a banner is stored under the
 * "SplashScreen" key. It then builds a second SplashDialog sized to the display. It waits for the
 * image view's first layout, loads the file and scales it to cover the view, and dismisses the
 * dialog if the file can't be read. Taps on the image, for a banner with a non-zero biz, and on
 * the countdown post an ActionEvent of type 1 on the EventBus.
 */
package com.cyvoto.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.Md5Utils;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.live.R;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.util.StorageUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class SplashDialog extends Dialog {
    /**
     * The dialog that is actually shown; showSplash creates it, and the instance it is called on
     * only builds it.
     */
    public SplashDialog splashDialog;
    private Context context;
    private ImageView imageView;
    private TextView countText;
    private String imagePath;
    private static final String IMAGE_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Useek" + File.separator
            + "image" + File.separator;

    public SplashDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SplashDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    public void showSplash(Context context, final BannerInfo bannerInfo) {
        this.context = context;
        StorageUtils.cacheSplashImage(bannerInfo, context);
        LogUtils.e("@@@", bannerInfo.getImage() + "   " + bannerInfo.getBiz());
        // The stored banner only decides whether to show; the image itself comes from the
        // bannerInfo argument.
        BannerInfo info = (BannerInfo) Hawk.get("SplashScreen", null);
        if (info != null) {
            // The file name is the MD5 of the banner's image string plus ".jpg", looked up in the
            // downloader's folder.
            String name = Md5Utils.md5(bannerInfo.getImage()) + ".jpg";
            imagePath = FileDownloader.getInstance().getFilePath(name);
            splashDialog = new SplashDialog(context, R.style.DialogStyle);
            splashDialog.setContentView(R.layout.layout_main_countdown);
            splashDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            splashDialog.setCancelable(false);
            Window dialogWindow = splashDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
            lp.width = d.widthPixels;
            lp.height = d.heightPixels;


            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.DialogStyle);

            imageView = (ImageView) splashDialog.findViewById(R.id.img);
            countText = (TextView) splashDialog.findViewById(R.id.tv_count);
            // Scaling waits for layout because imageView.getHeight() is 0 until the view is laid
            // out; the listener removes itself, so this runs once.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("NewApi")
                @Override
                public void onGlobalLayout() {
                    // 回调移除监听器
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    Bitmap bitmap = loadBitmap(imagePath);
                    if (bitmap != null) {
                        Bitmap spash = scaleToCover(SplashDialog.this.context, bitmap, ScreenUtils2.getScreenWidth((Activity) SplashDialog.this.context), imageView.getHeight());
                        imageView.setImageBitmap(spash);
                    } else {
                        // With no readable image the splash closes at once instead of showing an
                        // empty frame.
                        SplashDialog.this.splashDialog.dismiss();
                    }

                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A biz of 0 makes an image tap do nothing; otherwise the banner is stored
                    // before the event is posted.
                    if (bannerInfo.getBiz() != 0) {
                        Hawk.put("LOCAL_UN_HANDLE_BANNER", bannerInfo);
                        EventBus.getDefault().post(new ActionEvent(1));
                    }
                }
            });
            countText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ActionEvent(1));
                }
            });
            splashDialog.show();
        }

    }

    /**
     * As an inner class, each event holds a reference to the SplashDialog that created it; only
     * type 1 is created here.
     */
    public class ActionEvent {
        public static final int TYPE_CLOSE = 1;
        public static final int TYPE_OPEN = 2;

        int type;

        ActionEvent(int type) {
            this.type = type;
        }
    }

    /**
     * Scales by the larger of the two ratios, keeping the aspect ratio, so the result covers the
     * target and one side may overflow. Example: 1000x500 into 1080x1920 gives ratios 1.08 and
     * 3.84, so 3.84 wins and the result is 3840x1920.
     */
    public static Bitmap scaleToCover(Context context, final Bitmap bitmap, final int dstWidth, int dstHeight) {
        if (bitmap == null) {
            return null;
        } else {
            float widthScaleRatio = (float) dstWidth / (float) bitmap.getWidth();
            float heightScaleRatio = (float) dstHeight / (float) bitmap.getHeight();
            int newWidth;
            int newHeight;
            if (widthScaleRatio > heightScaleRatio) {
                newWidth = (int) ((float) bitmap.getWidth() * widthScaleRatio);
                newHeight = (int) ((float) bitmap.getHeight() * widthScaleRatio);
            } else if (widthScaleRatio <= heightScaleRatio) {
                newWidth = (int) ((float) bitmap.getWidth() * heightScaleRatio);
                newHeight = (int) ((float) bitmap.getHeight() * heightScaleRatio);
            } else {
                newHeight = 0;
                newWidth = 0;
            }

            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }
    }


    /**
     * Returns null when the file is missing or decoding fails, since exceptions are swallowed;
     * callers only check for null.
     */
    private Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {

        }
        return bitmap;
    }
}
