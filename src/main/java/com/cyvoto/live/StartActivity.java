/*
 * Launch screen that requests camera, record-audio, audio-settings and storage permissions in
 * sequence, each grant handler asking for the next. Granting storage, the last step, starts a
 * countdown whose finish calls goHome, which opens MainActivity and finishes this screen.
 * Meanwhile it requests fresh app config, shows the cached splash ad with a skip button, and
 * handles a "startactivity" deep link that navigates immediately and stops the timer from doing
 * so. An ActionEvent on EventBus also triggers goHome.
 */
package com.cyvoto.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.image_support.download.FileDownloader;
import com.cyvoto.doctor.common.util.Md5Utils;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.widget.CustomTextView;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.StorageUtils;
import com.cyvoto.live.widget.SplashDialog.ActionEvent;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class StartActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView mImgCover;
    @BindView(R.id.tv_count)
    CustomTextView mTvJump;

    private CountDownTimer countDownTimer;
    /**
     * Set while handleDeepLink has taken over navigation, telling the countdown not to call
     * goHome.
     */
    private boolean fromDeepLink;
    private String coverImagePath;
    //默认的延时时间
    private int splashDuration = 3000;
    private UserApi configApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        ButterKnife.bind(this);

        setTitle(R.string.app_name);

        initWindow();
        configApi = new UserApi();
        EventBus.getDefault().register(this);
        // Starts the permission chain; the countdown, and so the move to MainActivity, begins only
        // once storage permission is granted at the end of it.
        PermissionHelper.requestCameraPermission(this);

        initView();
    }

    private void startCountdown() {
        AppConfigInfo appConfig = AppConfigManager.getInstance().getConfig();
        // With no cached config at all (for example on first launch), the full 3000 ms is kept.
        if (appConfig != null && appConfig.getAD() == null) {
            splashDuration = 500;
        }

        // onTick does nothing, so the 1000 ms interval has no visible effect; only onFinish
        // matters.
        countDownTimer = new CountDownTimer(splashDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // fromDeepLink stays set only when handleDeepLink acted on a startactivity link.
                // The timer then leaves navigation to handleDeepLink.
                if (!fromDeepLink) {
                    goHome();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancelling the timer prevents a later onFinish from opening MainActivity a second time after
     * a skip tap, ad click or ActionEvent.
     */
    private void goHome() {
        CurrentUserManager.getInstance().getCurrentUser();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        openMain();
        finish();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionHelper, which calls the matching annotated grant or deny
        // handler below.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void openMain() {
        MainActivity.start2(mContext);
    }

    private void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * When an ad is shown, loadSplashAd later sets its own click listener on the same view,
     * replacing this binding.
     */
    @OnClick(R.id.tv_count)
    public void onViewClicked() {
    }

    @Override
    public void initView() {
        // The config request is asynchronous, so loadSplashAd works from the config saved on an
        // earlier launch; the new response applies to the next one.
        requestAppConfig();
        loadSplashAd();
        handleDeepLink();
    }

    private void loadSplashAd() {
        final AppConfigInfo appConfig = AppConfigManager.getInstance().getConfig();
        if (appConfig != null && appConfig.getAD() != null) {
            StorageUtils.cacheSplashImage(appConfig.getAD(), this);
            LogUtils.e("@@@", appConfig.getAD().getImage() + "   " + appConfig.getAD
                    ().getBiz());
            BannerInfo cache = (BannerInfo) Hawk.get("SplashScreen", null);
            // The ad and skip button appear only when a BannerInfo is stored under "SplashScreen";
            // otherwise the cover stays as laid out and the countdown alone moves on.
            if (cache != null) {
                mTvJump.setVisibility(View.VISIBLE);
                // The cached file is found by the MD5 of the ad image address plus ".jpg".
                String imageFileName = Md5Utils.md5(appConfig.getAD()
                        .getImage()) + ".jpg";
                coverImagePath = FileDownloader.getInstance()
                        .getFilePath(imageFileName);

                // Waits for layout so mImgCover.getHeight() is non-zero; removing the listener
                // first makes the decode and scale run once.
                mImgCover.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver
                                .OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mImgCover.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                                Bitmap row = decodeBitmap(coverImagePath);
                                if (row != null) {
                                    mImgCover.setImageBitmap(scaleBitmap(mContext,
                                            row,
                                            ScreenUtils2.getScreenWidth((Activity) mContext),
                                            mImgCover.getHeight()));
                                }
                            }
                        });

                mImgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on an ad whose biz is 0 do nothing; otherwise the ad is stored
                        // under LOCAL_UN_HANDLE_BANNER for MainActivity.showPendingBanner to route
                        // after it opens.
                        if (appConfig.getAD()
                                .getBiz() != 0) {
                            Hawk.put("LOCAL_UN_HANDLE_BANNER", appConfig.getAD());
                            goHome();
                        }
                    }
                });

                mTvJump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goHome();
                    }
                });
            }
        }
    }

    private void handleDeepLink() {
        Uri linkUri = getIntent().getData();
        if (linkUri != null) {
            List<String> segments = linkUri.getPathSegments();
            if (segments != null && !segments.isEmpty()) {
                // A link with path segments but no query returns here, before fromDeepLink is set,
                // so the countdown still navigates.
                if (linkUri.getQuery() == null) {
                    return;
                }
                fromDeepLink = true;
                String[] querys = linkUri.getQuery()
                        .split("&");
                Map<String, String> queryMap = new HashMap<>();
                for (String query : querys) {
                    // Pairs with no value are skipped, e.g. "a=1&b" yields {a=1}; "k=v=w" splits
                    // into three parts and stores k=v.
                    String[] queryArr = query.split("=");
                    // 跳过没有值的参数
                    if (queryArr.length > 1) {
                        queryMap.put(queryArr[0], queryArr[1]);
                    }
                }
                for (int i = 0; i < segments.size(); i++) {
                    String segment = segments.get(i);
                    String isinvitated = queryMap.get("isinvitated");
                    if (TextUtils.equals(segment, "startactivity")) {
                        // A logged-in user goes straight to MainActivity; otherwise goHome cancels
                        // the timer and opens it. Either way fromDeepLink stays true, so the
                        // countdown never navigates again.
                        if (CurrentUserManager.getInstance()
                                .getCurrentUser() != null) {
                            MainActivity.start2(this);
                            finish();
                        } else {
                            goHome();
                            finish();
                        }
                        return;
                    }

                }
                // No segment matched, so navigation is handed back to the countdown.
                fromDeepLink = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish cannot open MainActivity after this screen closes, for
        // example after the permission dialog sends the user to settings.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    private void requestAppConfig() {
        configApi.getAppConfig(new JsonCallback<AppConfigInfo>() {
            @Override
            public void onResponse(AppConfigInfo response, String desc, String
                    entry) {
                // Saves the config and caches its splash image for the next launch's loadSplashAd
                // and startCountdown.
                AppConfigManager.getInstance().saveConfig(response);
                StorageUtils.cacheSplashImage(response.getAD(), mContext);
            }

            @Override
            public void onFailure(String code, String msg, String
                    entry) {
            }

        });
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void onCameraPermissionGranted() {
        // Each grant handler requests the next permission: camera, then record audio, then audio
        // settings, then storage.
        PermissionHelper.requestRecordAudioPermission(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        showPermissionDialog("晨曦健康需要申请相机权限，请到设置界面允许相机操作。");
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionGranted() {
        PermissionHelper.requestModifyAudioPermission(this);
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionDenied() {
        showPermissionDialog("晨曦健康需要申请录音权限，请到设置界面允许录音操作。");
    }

    @NeedsPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
    void onAudioSettingsPermissionGranted() {
        PermissionHelper.requestStoragePermission(this);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionGranted() {
        com.b.a_2.a(Utils.getContext());
        // The countdown starts only here, so a denial earlier in the chain leaves this screen
        // showing the permission dialog.
        startCountdown();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        showPermissionDialog("晨曦健康需要申请读取存储权限，请到设置界面允许读取存储操作。");
    }

    /**
     * Cannot be dismissed by back or outside touches; its only button opens this app's system
     * settings page and finishes the activity.
     */
    private void showPermissionDialog(String msg) {
        Dialog dialog = DialogUtils.showAlertWithButton
                (this, "应用需要权限", msg, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName
                                ());
                        Intent intent = new Intent(Settings
                                .ACTION_APPLICATION_DETAILS_SETTINGS,
                                packageURI);
                        startActivity(intent);
                        finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(ActionEvent event) {
        // Reacts to an ActionEvent posted on EventBus by leaving the splash through the same path
        // as a skip tap.
        goHome();
    }

    /**
     * Scales by the larger of the two ratios so the result covers the target box with aspect kept.
     * Example: 1080x1920 into 720x1600 gives ratios 0.667 and 0.833, so 0.833 is used and the
     * result is 900x1600. Returns null for a null origin.
     */
    public static Bitmap scaleBitmap(Context context,Bitmap origin, int newWidth,
                                     int newHeight) {
        Bitmap result = null;
        if (origin == null) {
            return result;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        float scale = 0;
        int test = 0;
        if (scaleWidth > scaleHeight) {
            scale = scaleWidth;
            newWidth = (int) (origin.getWidth() * scale);
            test = (int) (origin.getHeight() * scale);
            newHeight = test;
        } else if (scaleWidth <= scaleHeight) {
            scale = scaleHeight;
            test = (int) (origin.getWidth() * scale);
            newWidth = test;
            newHeight = (int) (origin.getHeight() * scale);
        }
        result = Bitmap.createScaledBitmap(origin, newWidth, newHeight, true);
        return result;
    }

    private Bitmap decodeBitmap(String imagePath) {
        Bitmap bitmap = null;
        // A missing file, a failed decode or any exception results in null, which the layout
        // listener treats as "show no image".
        try {
            File file = new File(imagePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

}
