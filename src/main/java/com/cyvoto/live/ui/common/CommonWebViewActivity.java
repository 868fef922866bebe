package com.cyvoto.live.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.BaseApi;
import com.cyvoto.live.util.UpdateUtils;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.blankj.utilcode.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.litepal.util.LogUtil;

/**
 * @ClassName: CommonWebViewActivity
 * @Description: 公共webview类
 */
public class CommonWebViewActivity extends BaseActivity {
    private static final String SCHEME = "bnlive://";
    /**
     * Extra keys read back in initData; the parameter map travels as a Serializable and is cast
     * back to HashMap, so callers must pass a HashMap.
     */
    public static final String URL_EXTRA = "url";
    public static final String BANNER_INFO_EXTRA = "banner_info";
    public static final String PARAM_MAP_EXTRA = "param_map";
    public static final String QUESTION_INFO_EXTRA = "question_info";
    /**
     * Request code for the single-Uri openFileChooser overloads; its result is delivered to
     * uploadCallback.
     */
    private static final int REQUEST_CODE_IMAGE = 2;
    /**
     * Entry type 1 makes the right toolbar icon only close the page, and makes the left icon and
     * the back key step back through web history first; any other value, including the default 0
     * when absent, keeps sharing and a plain finish.
     */
    public static final String EXTRA_ENTRY_TYPE = "ENTYPE";
    private static final String TAG = CommonWebViewActivity.class
            .getSimpleName();
    /**
     * Request code for the chooser started in onShowFileChooser; onActivityResult hands a result
     * to fileChooserCallback only for this code and only while a callback is pending.
     */
    public final static int REQUEST_CODE_FILE_CHOOSER = 1;
    public final static int REQUEST_CODE_CHOOSER_ALT = 1;
    private final int REQUEST_CODE_PAGE = 100;
    @BindView(R.id.toolbar)
    CustomToolbar mToolBar;
    @BindView(R.id.web_view)
    WebView webview;
    @BindView(R.id.web_tv_send)
    public TextView mTvSend;
    private Context context;
    private String pageUrl;
    private String pageTitle;
    /**
     * Pending WebView upload callbacks; onActivityResult answers each one and then nulls it, so a
     * later result cannot reach an old request.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> fileChooserCallback;
    private BannerInfo bannerInfo;
    private Map<String, String> paramMap;
    private int entryType;
    /**
     * Camera output path: createCameraFile sets a plain absolute path, then onShowFileChooser
     * rewrites it with a "file:" prefix so Uri.parse gives a file Uri when the camera returns no
     * data.
     */
    private String cameraPhotoPath;
    /**
     * Only the first title the page reports reaches the toolbar; titles from later in-page
     * navigation are ignored.
     */
    private boolean titlePending = true;

    public CommonWebViewActivity() {
        context = this;
    }

    /**
     * Delegates with no BannerInfo, so the share icon is not set up on this path.
     */
    public static void start(Context context, String url,
                             HashMap<String, String> paramsMap) {
        startWebViewWithBanner(context, url, null, paramsMap);
    }

    /**
     * Carries the entry type but no BannerInfo, so sharing is not offered here.
     */
    public static void startWebViewWithType(Context context, String url, int entryType,
                                            HashMap<String, String> paramsMap) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(EXTRA_ENTRY_TYPE, entryType);
        intent.putExtra(PARAM_MAP_EXTRA, paramsMap);
        context.startActivity(intent);
    }

    public static void startWebViewWithBanner(Context context, String url,
                                              BannerInfo info, HashMap<String, String> paramsMap) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(BANNER_INFO_EXTRA, info);
        intent.putExtra(PARAM_MAP_EXTRA, paramsMap);
        context.startActivity(intent);
    }

    /**
     * Same extras as startWebViewWithBanner plus FLAG_ACTIVITY_NEW_TASK, which Android requires
     * when starting an activity from a non-Activity Context.
     */
    public static void startWebViewInNewTask(Context context, String url,
                                             BannerInfo info, HashMap<String, String> paramsMap) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(BANNER_INFO_EXTRA, info);
        intent.putExtra(PARAM_MAP_EXTRA, paramsMap);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.web_view);

    }

    @Override
    public void initData() {
        bannerInfo = (BannerInfo) getIntent().getSerializableExtra(BANNER_INFO_EXTRA);
        entryType = getIntent().getIntExtra(EXTRA_ENTRY_TYPE, 0);
        paramMap = (HashMap<String, String>) getIntent().getSerializableExtra(PARAM_MAP_EXTRA);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webview.getSettings().setUseWideViewPort(true);

        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Returning true consumes every long press, so the WebView's own long-press handling such
        // as text selection never starts.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        pageUrl = getIntent().getStringExtra(URL_EXTRA);
        Log.i(TAG, "webview url==" + pageUrl);
        if (pageUrl != null) {
            initWebView();
        }
        // The share icon is shown and the toolbar listener registered here only for banners whose
        // getInAppShare() is 1.
        if (bannerInfo != null && bannerInfo.getInAppShare() == 1) {
            mToolBar.setMainTitleRightDrawable(R.mipmap.icon_fxzb);
            mToolBar.setListener(this);
        }
        loadUrl(pageUrl);
        afterInit();
    }

    /**
     * Empty hook run after the first load, for subclasses to extend.
     */
    public void afterInit() {
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        if (entryType == 1) {
            finish();
            return;
        }
        if (bannerInfo != null && bannerInfo.getKv().get("url") != null) {
            // The drawing cache must be enabled before getDrawingCache can return the snapshot;
            // onDestroy turns it off again.
            mRootView.setDrawingCacheEnabled(true);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setCoverUrl(bannerInfo.getShare_pic());
            shareInfo.setTitle(bannerInfo.getShare_title());
            shareInfo.setRemark(bannerInfo.getShare_content());
            shareInfo.setLinkUrl(bannerInfo.getShare_url());
            shareInfo.setNeedReport(false);
            shareInfo.setShareDirect(true);
            shareInfo.setShareBitmap(mRootView.getDrawingCache());
            CourseShareFragment.newInstance(shareInfo).show(getSupportFragmentManager(), "samlp");
        }
    }

    @Override
    public void onLeftIconClickListener(View v) {
        if (entryType == 1 && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // JavaScript, DOM storage and both clients are set up only here, so they exist only when a
        // URL was passed.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new CommonWebViewClient());
        webview.setWebChromeClient(new CommonWebChromeClient());

        // The optional "mUrlTitle" extra is shown until onReceivedTitle replaces it with the
        // page's first title.
        String mUrlTitle = getIntent().getStringExtra("mUrlTitle");
        mToolBar.setMainTitle(mUrlTitle);
        if (entryType == 1) {
            webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only a BACK key-down with history left is consumed; returning false
                    // otherwise lets the activity handle back and close.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK)
                                && webview.canGoBack()) {
                            webview.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

    }

    private class CommonWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load rather than proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the indicator shown by onPageStarted so a failed page does not leave it
            // visible.
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i(TAG, "shouldOverrideUrlLoading.url==" + url);
            hideLoading();

            // APK links go to an external ACTION_VIEW handler; "app.apk?v=2" does not end in
            // ".apk" but matches through ".apk?".
            if (url.endsWith(".apk") || url.contains(".apk?")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (url.contains("bnlive://pop?")) {

                new Intent();
                // Returns RESULT_OK to the opener; when the opener is this class waiting on
                // REQUEST_CODE_PAGE, it closes in turn.
                setResult(Activity.RESULT_OK);
                finish();
            } else if (url.contains("bnlive://back")) {
                // Closes without setting a result.
                finish();
            } else if (url.contains("bnlive://currency?")) {
                String param = url.substring(url.indexOf("?") + 1, url.length());
                if (param != null) {
                    if (!param.contains("?")) {
                        param += "?";
                    }
                    // The child gets only the URL extra, so its loadUrl starts from an empty
                    // parameter map and it has no banner.
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    try {
                        intent.putExtra("url", URLDecoder.decode(param, "UTF-8"));
                        startActivityForResult(intent, REQUEST_CODE_PAGE);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else if (url.contains("bnlive://curriculum?")) {
                try {
                    // The query after the first '?' is parsed into a map. A type of "1" or "2"
                    // opens CourseDetailActivity and "3" opens MicroCourseDetailActivity with the
                    // id; an empty id or any other type does nothing, and parse errors are only
                    // printed.
                    String param = url.substring(url.indexOf("?") + 1, url.length());
                    Map<String, String> kvInfo = UpdateUtils.parseQueryParams(param);
                    if (kvInfo != null) {
                        String type = kvInfo.get("type");
                        String id = kvInfo.get("id");
                        if (!TextUtils.isEmpty(id)) {
                            if ("1".equals(type) || "2".equals(type)) {
                                CourseDetailActivity.start(mContext, id);
                            } else if ("3".equals(type)) {
                                MicroCourseDetailActivity.start(mContext, id);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadUrl(url);
            }

            return true;
        }
    }

    private void loadUrl(String url) {
        if (webview != null && url != null) {
            if (url.startsWith("www.")) {
                url = "http://" + url;
            } else {
                BaseApi baseApi = new BaseApi();
                if (paramMap == null) {
                    paramMap = new HashMap<>();
                }
                url = baseApi.buildUrl(url, paramMap);
            }
            webview.loadUrl(url);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("SdCardPath")
    private File createCameraFile() {
        File tmpFile = new File(Environment.getExternalStorageDirectory() + "/", "tmp.png");
        cameraPhotoPath = tmpFile.getAbsolutePath();
        if (!tmpFile.exists()) {
            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return tmpFile;
    }


    @Override
    protected void onDestroy() {
        // Turns off the snapshot cache used by sharing, then hides and destroys the WebView before
        // the base teardown runs.
        mRootView.setDrawingCacheEnabled(false);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setVisibility(View.GONE);
        webview.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAGE) {
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK);
                this.finish();
            }
        } else if (requestCode == REQUEST_CODE_IMAGE) {
            if (uploadCallback != null) {
                // A cancelled pick or empty result still answers the callback, with null, so the
                // page's upload request ends.
                Uri result = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else {
            if (requestCode != REQUEST_CODE_FILE_CHOOSER || fileChooserCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Uri[] result = null;
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraPhotoPath != null) {
                        LogUtil.d("camera_photo_path", cameraPhotoPath);
                        // cameraPhotoPath already carries the "file:" prefix from
                        // onShowFileChooser, so this parses to a file Uri for the captured image.
                        result = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    // A content pick returns its Uri as the data string.
                    String dataString = data.getDataString();
                    LogUtil.d("camera_dataString", dataString);
                    if (dataString != null) {
                        result = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // Null reaches the page on cancel, or when neither the camera path nor the data gave a
            // Uri.
            fileChooserCallback.onReceiveValue(result);
            fileChooserCallback = null;
        }
        if (requestCode == REQUEST_CODE_PAGE && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private class CommonWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.i(TAG, "web.title==" + title);
            if (titlePending) {
                titlePending = false;
                if (title != null) {
                    // Text before the first " -" is kept, so "Course A - Site" shows as "Course
                    // A". A null title still uses up the one-time update and leaves the toolbar as
                    // it was.
                    if (title.contains(" -")) {
                        pageTitle = title.substring(0, title.indexOf(" -"));
                    } else {
                        pageTitle = title;
                    }
                    if (mToolBar != null) {
                        mToolBar.setMainTitle(pageTitle);
                    }
                }
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "Image Chooser"),
                    REQUEST_CODE_IMAGE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "Image Chooser"),
                    REQUEST_CODE_IMAGE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            uploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "Image Chooser"),
                    REQUEST_CODE_IMAGE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser");
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }

            fileChooserCallback = filePathCallback;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createCameraFile();
                    // At this point cameraPhotoPath is still the plain path from createCameraFile;
                    // the "file:" form is set just below.
                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (Exception ex) {
                    // Error occurred while creating the File
                    Log.e("WebViewSetting", "Unable to create Image File", ex);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    // With EXTRA_OUTPUT the camera writes to the file and can return no data,
                    // which is why onActivityResult falls back to cameraPhotoPath.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                    System.out.println(cameraPhotoPath);
                } else {
                    takePictureIntent = null;
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
                System.out.println(takePictureIntent);
            } else {
                intentArray = new Intent[0];
            }
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
            return true;
        }

    }

}
