/*
 * Shows the signed-in user's card: name and title, a shortened organisation name with department,
 * the avatar, and a QR code for a link to the user's public home page. initView reads the user
 * from CurrentUserManager, fills the views, builds shareUrl and draws the QR bitmap. The toolbar's
 * right icon later reuses that shareUrl to open a share dialog, so initView must run first.
 * requestQrCode can replace the bitmap with a code returned by the server, and activity results
 * are passed on to the share SDK.
 */
package com.cyvoto.live.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.ApiEndpoints;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.e.QrCodeHelper;
import com.umeng.socialize.UMShareAPI;

public class MyCardActivity extends BaseActivity {
    public static final String BUNDLE_INFO_KEY = "BUNDLE_INFO";

    /**
     * Opens the card with no extras; everything shown is read from CurrentUserManager inside the
     * activity.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MyCardActivity.class);
        context.startActivity(i);
    }

    @BindView(R.id.mycard_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.mycard_ly_fg)
    LinearLayout mLyFg;
    @BindView(R.id.mycard_ly_bg)
    LinearLayout mLyBg;
    @BindView(R.id.mycard_tv_title)
    TextView mTvTitle;
    @BindView(R.id.mycard_tv_hosp)
    TextView mTvHos;
    @BindView(R.id.mycard_img_qr)
    ImageView mImgQr;
    private UserInfo user;
    private LiveApi homepageApi = new LiveApi();
    /**
     * Built once in initView and used both for the QR image and as the share dialog's link.
     */
    private String shareUrl;
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_card);
    }

    @Override public void initView() {
        setTitle("我的名片");
        user = CurrentUserManager.getInstance().getCurrentUser();
        showUserInfo(user);
        getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);
        // The listener stays registered, so every global layout pass copies the foreground's
        // height onto the background and keeps the two layouts the same height.
        mLyFg.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewUtils.setHeight(mLyBg, mLyFg.getHeight());
                }
            });
        String userId = CurrentUserManager.getInstance().getCurrentUserId();
        // Example: user id 42 gives WEB_URL + /userHome/42?shareUserId=42, with the same id in
        // both the path and the sharer parameter.
        shareUrl = ApiEndpoints.WEB_URL + "/userHome/" + userId + "?shareUserId=" + userId;
        // 200 dp converted to pixels for the screen density, e.g. 400 px at a density of 2.0,
        // passed to the QR helper as the size.
        int width = SizeUtils.dp2px(200);
        qrBitmap = QrCodeHelper.createQrCode(shareUrl, width);
        mImgQr.setImageBitmap(qrBitmap);
    }

    @Override public void onRightIconClickListener(View v) {
        ShareInfo shareData = new ShareInfo();
        // Reads the user again instead of the field and assumes someone is signed in; the avatar
        // becomes the share cover.
        UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
        shareData.setCoverUrl(user.getAvatar());
        // The remark is the introduction label followed by the user's introduction, or by a
        // placeholder when the introduction is null or empty.
        String remark = "医生介绍:";
        if (TextUtils.isEmpty(user.getIntroduction())) {
            remark += "暂无";
        } else {
            remark += user.getIntroduction();
        }
        shareData.setId(user.getId());
        shareData.setRemark(remark);
        shareData.setLinkUrl(shareUrl);
        shareData.setTitle("向您推荐：" + user.getName() + "医生的健康课程、问答与圈子");
        // Turns the direct-share and report flags on and the share-as-image flag off, for
        // CourseShareFragment to act on.
        shareData.setReportType(AppConstants.USER_KIND);
        shareData.setShareDirect(true);
        shareData.setNeedReport(true);
        shareData.setShareImage(false);
        CourseShareFragment.newInstance(shareData)
            .show(getSupportFragmentManager(), "CourseShareFragment");
    }

    /**
     * A null user leaves the views as laid out. An organisation name longer than 12 characters is
     * cut to its first 12 plus three dots, e.g. 15 characters become 12 followed by the dots; a
     * null name is concatenated as the text null.
     */
    private void showUserInfo(UserInfo user) {
        if (user != null) {
            mTvTitle.setText(user.getName() + " " + user.getTitle());
            String org = user.getOrgName();
            if (org != null && org.length() > 12) {
                org = org.substring(0, 12) + "...";
            }
            mTvHos.setText(org + " " + user.getDept());
            ImageLoader.load(user.getAvatar(), mImgAvatar);
        }
    }

    /**
     * Asks the server for a DOCTOR_HOMEPAGE share code for the given id and draws it over the
     * bitmap from initView; a null id sends nothing.
     */
    private void requestQrCode(String userId) {
        if(userId != null){
            homepageApi.getShareCode(userId, "DOCTOR_HOMEPAGE", new JsonCallback<ShareInfo>() {
                @Override public void onResponse(ShareInfo data, String code, String message) {
                    if (!isFinishing()) {
                        String qrcode = data == null ? null : data.getQrcode();
                        // A missing code, or an exception while drawing it, keeps the current
                        // bitmap; the loading indicator is hidden either way.
                        if (qrcode != null) {
                            try {
                                int width = SizeUtils.dp2px(200);
                                qrBitmap = QrCodeHelper.createQrCode(qrcode, width);
                                mImgQr.setImageBitmap(qrBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        hideLoading();
                    }
                }

                // The overload that gets only code, raw result and message hides loading and shows
                // the message, even if the activity is finishing.
                @Override public void onResponse(String code, String result, String message) {
                    hideLoading();
                    showToast(message);
                }
            });
        }

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the share SDK so it can finish share flows started from the share
        // dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
