/*
 * Profile screen where the signed-in user changes the avatar and nickname and reaches doctor
 * certification. onResume reloads the user from CurrentUserManager each time, so edits made on
 * other screens appear on return. An avatar change goes from the picker through onActivityResult
 * into ImageUploadManager. Its listener uploads the cropped image, and updateAvatar then posts the
 * new URL. Nickname changes go to MyItemEditActivity and come back through onActivityResult with
 * request code 0xFF. After either one succeeds, the cached user in CurrentUserManager is updated.
 */
package com.cyvoto.live.ui.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.image_support.imghandle.ImageUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.crop.ImageCropConfig;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.circle.auth.AuthActivity;
import com.cyvoto.live.ui.login.RegisterActivity;
import com.cyvoto.live.util.DialogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyInfmationActivity extends BaseActivity {
    public static void start(Context context) {
        launch(context, MyInfmationActivity.class);
    }

    UserApi profileApi = new UserApi();
    /**
     * Created in initView; the avatar row and onActivityResult both use it, so they rely on
     * initView having run.
     */
    ImageUploadManager imageHelper;
    UserInfo user;
    @BindView(R.id.myinfo_img_more)
    ImageView mImgMore;
    @BindView(R.id.myinfo_ly_cert)
    LinearLayout mLyCert;
    @BindView(R.id.myinfo_sd_avatar)
    SimpleDraweeView mSdAvatar;
    @BindView(R.id.myinfo_tv_certstate)
    TextView mTvCertstate;
    @BindView(R.id.myinfo_tv_name)
    TextView mTvName;
    @BindView(R.id.myinfo_tv_prompt)
    TextView mTvPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_infmation);
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitle("个人信息");
        imageHelper = new ImageUploadManager(this, new UploadApi());
        // One image, cropped, per avatar change.
        imageHelper.picker.setMaxCount(1);
        imageHelper.picker.setCropEnabled(true);
        imageHelper.setCropConfig(new ImageCropConfig("com.cyvoto.live"));
        imageHelper.setUploadListener(new ImageUploadManager.ImageUploadListener() {
            @Override
            public void onTasksChanged(boolean success, List<ImageUploadTask> tasks) {
            }

            @Override
            public void onTaskStarted(boolean success, ImageUploadTask task) {
                // Keeps the local file after the upload, because its path is shown again once the
                // profile update succeeds.
                task.setDeleteOnUploaded(false);
                uploadPath = task.getUploadPath();
                // Posted with runOnUiThread so the dialog is created on the main thread, whatever
                // thread reports the start.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("正在修改");
                    }
                });
            }

            @Override
            public void onTaskProgress(String taskUid, int percent) {
            }

            @Override
            public void onTaskFinished(boolean success, ImageUploadTask task) {
                // On success the loading dialog stays up until updateAvatar's response hides it;
                // on failure it is closed here.
                if (success) {
                    String url = task.getUrl();
                    updateAvatar(url);
                } else {
                    hideLoading();
                    showToast("上传失败，请重新选择");
                }
            }
        });

    }

    /**
     * Local path of the file being uploaded; written when a task starts and read when the avatar
     * update succeeds.
     */
    String uploadPath;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, which also picks up the name and certification state after the
        // user returns from other screens.
        user = CurrentUserManager.getInstance().getCurrentUser();
        if (user != null) {
            mTvName.setText(user.getName());
            mSdAvatar.setImageURI(user.getAvatar());
            // Only the certified state hides the arrow, the certification row and the prompt.
            // Uncertified and in-progress change only the status text, and any other state leaves
            // the views as they are.
            if (user.isDrCertify()) {
                mImgMore.setVisibility(View.GONE);
                mLyCert.setVisibility(View.GONE);
                mTvCertstate.setText("已认证");
                mTvPrompt.setVisibility(View.GONE);
            } else if (user.isUnDrCertify()) {
                mTvCertstate.setText("未认证");
            } else if (user.isDrCertifying()) {
                mTvCertstate.setText("认证中");
            }

        }
    }

    private void updateAvatar(String url) {
        // This local final user shadows the field, which is why the success path writes
        // MyInfmationActivity.this.user; the request object carries only the new avatar URL.
        final UserInfo user = new UserInfo();
        user.setAvatar(url);
        profileApi.updateUserInfo(user, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo data, String code, String message) {
                // Hidden before the finishing check, so the indicator is dismissed even when the
                // screen is closing.
                hideLoading();
                if (!isFinishing()) {
                    // Shows the uploaded local file instead of loading the remote URL, while the
                    // cached user stores the URL the server returned.
                    mSdAvatar.setImageURI("file://" + uploadPath);
                    MyInfmationActivity.this.user.setAvatar(data.getAvatar());
                    CurrentUserManager.getInstance().setCurrentUser(MyInfmationActivity.this.user);
                    ToastUtils2.show("头像修改成功");
                }
            }

            @Override
            public void onResponse(String code, String result, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    @OnClick({R.id.myinfo_ly_avatar, R.id.myinfo_ly_cert, R.id.myinfo_ly_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myinfo_ly_cert:
                // Certification needs a bound phone. Without one, a confirm dialog offers cancel
                // or a jump to RegisterActivity in its bind-phone-for-auth mode. With one,
                // AuthActivity opens and is told whether the user is still uncertified.
                if (TextUtils.isEmpty(user.getPhone())) {
                    DialogUtils.showConfirm(mContext, "提示", "医生认证需要先绑定手机号", "取消"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "去绑定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                RegisterActivity.start(mContext, RegisterActivity.TYPE_BIND_PHONE_AUTH);
                            }
                        });
                } else {
                    AuthActivity.startWithEdit(this, user.isUnDrCertify());
                }
                break;
            case R.id.myinfo_ly_name:
                // The name can be edited only before certification. No not-post flag is passed, so
                // MyItemEditActivity saves the name to the server itself before it returns.
                if (!user.isDrCertify()) {
                    Intent mIntent = new Intent(this, MyItemEditActivity.class);
                    mIntent.putExtra(MyItemEditActivity.EXTRA_TYPE,
                        MyItemEditActivity.TYPE_NAME);
                    mIntent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT,
                        user.getName());
                    mIntent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT,
                        "请填写您的昵称");
                    mIntent.putExtra(MyItemEditActivity.EXTRA_TITLE,
                        "修改昵称");
                    // 0xFF (255) is the request code checked in onActivityResult.
                    startActivityForResult(mIntent, 0xFF);
                }
                break;
            case R.id.myinfo_ly_avatar:
                // The picked image comes back through onActivityResult to imageHelper, which
                // starts the upload handled by the listener set in initView.
                imageHelper.picker.open();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to imageHelper first so picker and crop results reach it; the name
        // check below is separate.
        imageHelper.onActivityResult(requestCode, resultCode, data);
        // MyItemEditActivity sets RESULT_OK only when the name changed and its update succeeded.
        // An unchanged name finishes without setResult and arrives as RESULT_CANCELED, so nothing
        // here changes.
        if (requestCode == 0xFF && resultCode == RESULT_OK) {
            if (data != null) {
                // The edited name comes back in the small-box extra and updates both the label and
                // the cached user.
                String result = data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT);
                mTvName.setText(result);
                user.setName(result);
                CurrentUserManager.getInstance().setCurrentUser(user);
            }
        }
    }
}
