/*
 * Shows a doctor-certification form, loads the current application from UserApi, and submits name,
 * hospital, department, title, introduction and up to three certificate images for review.
 * initView reads the launch extras, builds one row per InfoItem and configures the image picker,
 * then fetches the application. The response fills the rows and, through refreshAuthButton,
 * decides whether the form can be edited. Row taps open HospitalSelectActivity or
 * MyItemEditActivity, and onActivityResult writes the returned values back into the rows and into
 * mOrgId/mOrgName. submitAuth reads the form back from those views and fields.
 */
package com.cyvoto.live.ui.circle.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickListener;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.common.widget.viewloader.ItemViewLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.hospital.AreaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.circle.create.CreateCircleActivity;
import com.cyvoto.live.ui.me.MyItemEditActivity;
import com.blankj.utilcode.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_EDIT_ITEM = 100;
    private static final int REQUEST_MISC = 199;
    private static final int REQUEST_OTHER = 105;
    @BindView(R.id.auth_tv_update) TextView mTvUpdate;
    @BindView(R.id.my_infomation) LinearLayout mLyItem;
    @BindView(R.id.auth_ly_item) LinearLayout mLyMain;
    @BindView(R.id.auth_ip_auth) ImagePickerView mPickerView;
    @BindView(R.id.auth_tip) View mTip;
    @BindView(R.id.auth_tv_desc) TextView mTvDesc;
    private UserApi mCircleApi = new UserApi();
    /**
     * Whether rows and picker accept edits and whether submitAuth sends; read from EXTRA_EDIT,
     * then overridden by refreshAuthButton from the auth status.
     */
    private boolean mEditMode;
    private UserInfo mUserInfo;
    private ItemViewLoader mItemsLoader;
    /**
     * Row titles in InfoItem order; an index into this array is also the row index and the
     * InfoItem ordinal, so both lists must stay aligned.
     */
    private int[] mItemNames = new int[] { R.string.my_info_name, R.string.my_info_hospital, R.string.my_info_depart, R.string.my_info_pro,
            R.string.my_info_desc };
    public static final String EXTRA_EDIT = "BUNDLE_EDIT";
    public static final String EXTRA_REPOST = "BUNDLE_REPOST";
    public static final String EXTRA_ENTYPE = "ENTYPE";

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CREATE_CIRCLE = 2;

    private static final int REQUEST_HOSPITAL = 102;
    /**
     * Selected hospital; fillUserInfo seeds it from the loaded application only while it is null,
     * so a pick made in HospitalSelectActivity survives later refills.
     */
    private String mOrgId;
    private String mOrgName;
    private boolean mRepost;
    /**
     * Read from EXTRA_ENTYPE; TYPE_CREATE_CIRCLE makes a successful submit continue to
     * CreateCircleActivity.
     */
    private int mEntryType;

    /**
     * Launches without extras, so edit mode and repost read as false and the entry type as 0.
     */
    public static void start(Context context) {
        launch(context, AuthActivity.class);
    }

    /**
     * Type 0 matches neither TYPE_NORMAL nor TYPE_CREATE_CIRCLE, so a successful submit just
     * closes the screen.
     */
    public static void startWithEdit(Context context, boolean editMode) {
        startWithType(context, editMode, 0);
    }

    public static void startWithType(Context context, boolean editMode, int type) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra(EXTRA_EDIT, editMode);
        intent.putExtra(EXTRA_ENTYPE, type);
        context.startActivity(intent);
    }

    /**
     * Sets no entry type, so it reads as 0.
     */
    public static void startWithRepost(Context context, boolean editMode, boolean repost) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra(EXTRA_EDIT, editMode);
        intent.putExtra(EXTRA_REPOST, repost);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_auth);
        // Paired with the unregister in onDestroy so the onEvent subscriber lives only as long as
        // the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setTitle("医生认证");

        mEditMode = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        mRepost = getIntent().getBooleanExtra(EXTRA_REPOST, false);
        mEntryType = getIntent().getIntExtra(EXTRA_ENTYPE, 0);
        // Rows are built before anything else because setEditable and fillUserInfo index into
        // itemViews.
        initViewLoader();

        // Uses the cached user so the button reflects the last known status before the network
        // reply; this may already override mEditMode.
        refreshAuthButton(CurrentUserManager.getInstance().getCurrentUser());
        mPickerView.setMaxCount(3);
        mPickerView.uploadTag = "editor";
        mPickerView.setUploadFileApi(new UploadApi());
        mPickerView.setImagePickViewListener(new ImagePickListener() {
            @Override public void onImageUploaded(List<ImageUploadTask> imageInfos) {
            }

            @Override public void onImagesAdded(List<ImageUploadTask> imageInfos) {
            }

            @Override public boolean isInterceptClick() {
                return false;
            }

            // Maps every task to its URL and opens the full-screen viewer at the tapped position.
            @Override public void onImageClick(List<ImageUploadTask> imageInfos, int imagePosition) {
                super.onImageClick(imageInfos, imagePosition);
                // 大图预览
                if (imageInfos != null) {
                    List<String> list = new ArrayList<>();
                    for (ImageUploadTask task : imageInfos) {
                        list.add(task.getUrl());
                    }
                    ViewPagerActivity.start(mContext, list, imagePosition);
                }
            }

            @Override public void onImageRemoved(List<ImageUploadTask> imageInfos) {
            }
        });

        setEditable(mEditMode);
        // The response repeats refreshAuthButton and setEditable with server data.
        loadUserInfo();
    }

    /**
     * Creates one row per entry in mItemNames, with this activity as click listener, and marks
     * every row editable; whether a tap does anything is decided by mEditMode in onClick.
     */
    private void initViewLoader() {
        mItemsLoader = new ItemViewLoader();
        mItemsLoader.textResIds = mItemNames;
        mItemsLoader.addItems(this, mLyMain, mItemNames.length, this);
        for (int i = 0; i < mItemsLoader.itemViews.length; i++) {
            mItemsLoader.itemViews[i].setEditable(true);
        }
    }

    /**
     * Turns the button green, then by status: not certified forces edit mode with a submit label;
     * under review shows an orange pending label and locks editing; any other status hides the
     * button and leaves mEditMode unchanged. A null user changes nothing.
     */
    private void refreshAuthButton(UserInfo userInfo) {
        if (userInfo != null) {
            mTvUpdate.setBackgroundColor(getResources().getColor(R.color.live_common_font_green));
            if (userInfo.isUnDrCertify()) {
                mEditMode = true;
                mTvUpdate.setText("提交审核");
            } else if (userInfo.isDrCertifying()) {
                mTvUpdate.setText("认证审核中");
                mTvUpdate.setBackgroundColor(Color.parseColor("#FF835B"));
                mEditMode = false;
            } else {
                mTvUpdate.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Copies the loaded application into the rows, mTvDesc and the picker; does nothing until
     * mUserInfo is set. The introduction goes to mTvDesc, not to the ITEM_DESC row.
     */
    private void fillUserInfo() {
        if (mUserInfo != null) {
            mItemsLoader.itemViews[InfoItem.ITEM_NAME.ordinal()].setRightText(mUserInfo.getName());
            mItemsLoader.itemViews[InfoItem.ITEM_HOSPITAL.ordinal()].setRightText(mUserInfo.getOrgName());
            mItemsLoader.itemViews[InfoItem.ITEM_DEPART.ordinal()].setRightText(mUserInfo.getDept());
            mItemsLoader.itemViews[InfoItem.ITEM_PRO.ordinal()].setRightText(mUserInfo.getTitle());
            mTvDesc.setText(mUserInfo.getIntroduction());

            if (mOrgId == null) {
                mOrgId = mUserInfo.getOrgId();
                mOrgName = mUserInfo.getOrgName();
            }

            // Existing certificate URLs are wrapped as upload tasks with both URL and source path
            // set to the URL, so the picker shows them next to new picks.
            List<String> images = mUserInfo.getImages();
            if (images != null) {
                List<ImageUploadTask> list = new ArrayList<>();
                for (String image : images) {
                    ImageUploadTask task = new ImageUploadTask();
                    task.setUrl(image);
                    task.setSrcPath(image);
                    task.setState(2);
                    list.add(task);
                }
                mPickerView.setListImage(list);
            }
        }
    }


    /**
     * Refills the form on each call, then in edit mode sets the right arrow image on every row,
     * otherwise hides each arrow view, and passes the mode to the picker.
     */
    private void setEditable(boolean b) {
        mEditMode = b;
        fillUserInfo();

        for (int i = 0; i < mItemsLoader.itemViews.length; i++) {

            if (mEditMode) {
                mItemsLoader.itemViews[i].setRightImage(R.mipmap.ico_my_right);
            } else {
                mItemsLoader.itemViews[i].arrowView.setVisibility(View.GONE);
            }
        }
        if (mPickerView != null) {
            mPickerView.setEditable(mEditMode);
        }
    }

    /**
     * Taps are ignored outside edit mode. The view id is used both as the InfoItem ordinal and as
     * the row index, so each row must carry its position as id.
     */
    @Override public void onClick(View v) {
        if (!mEditMode) {
            return;
        }
        int tag = v.getId();
        InfoItem item = InfoItem.values()[tag];

        if (item == InfoItem.ITEM_HOSPITAL) {
            // 医院
            HospitalSelectActivity.startForResult(this, REQUEST_HOSPITAL, false);

        } else {

            Intent intent = new Intent(this, MyItemEditActivity.class);

            String oldValue = mItemsLoader.itemViews[tag].valueView.getText().toString();

            // ITEM_HOSPITAL never reaches this switch; each other item picks an editor type, its
            // current text and a hint.
            switch (item) {
            case ITEM_NAME:
                intent.putExtra(MyItemEditActivity.EXTRA_TYPE, MyItemEditActivity.TYPE_NAME);
                intent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, oldValue);
                intent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT, "请填写您的名字");
                break;
            case ITEM_PRO:
                intent.putExtra(MyItemEditActivity.EXTRA_TYPE, MyItemEditActivity.TYPE_SHORT_TEXT);
                intent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, oldValue);
                intent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT, "请填写您的职称");
                break;
            case ITEM_DEPART:
                intent.putExtra(MyItemEditActivity.EXTRA_TYPE, MyItemEditActivity.TYPE_LONG_TEXT);
                intent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, oldValue);
                intent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT, "请填写您的科室");
                break;
            // The introduction is read from mTvDesc, sent under the long-text extras, and returns
            // through EXTRA_CONTENT.
            case ITEM_DESC:
                intent.putExtra(MyItemEditActivity.EXTRA_TYPE, MyItemEditActivity.TYPE_NOTE_TEXT);
                intent.putExtra(MyItemEditActivity.EXTRA_CONTENT, mTvDesc.getText().toString());
                intent.putExtra(MyItemEditActivity.EXTRA_HINT, "请填写您的医学教育经历，获得荣誉，学术研究成果等");
                break;
            }

            // EXTRA_TAG comes back in the result and selects which row onActivityResult updates.
            intent.putExtra(MyItemEditActivity.EXTRA_TAG, tag);
            intent.putExtra(MyItemEditActivity.EXTRA_NOT_POST, true);
            intent.putExtra(MyItemEditActivity.EXTRA_TITLE, getResources().getString(mItemNames[tag]));

            startActivityForResult(intent, REQUEST_EDIT_ITEM);
        }
    }

    @Override public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
    }

    /**
     * Fetches the current application, replaces mUserInfo, copies its auth status into the cached
     * current user, then calls refreshAuthButton before setEditable so the status decides the
     * mode.
     */
    public void loadUserInfo() {
        showLoading();
        mCircleApi.getDoctorApply(null, new JsonCallback<UserInfo>() {

            @Override public void onResponse(UserInfo data, String error, String message) {
                // Skips view updates once the activity is finishing.
                if (!isFinishing()) {
                    hideLoading();
                    mUserInfo = data;

                    // No application yet: an empty UserInfo with AUTH_NO is used so later steps
                    // have an object and a status to read.
                    if (data == null) {
                        mUserInfo = new UserInfo();
                        mUserInfo.setAuthStatus(UserInfo.AUTH_NO);
                    } else {
                        if (data.isUnDrCertify()) {
                            // The tip appears only for a returned application that is not
                            // certified.
                            mTip.setVisibility(View.VISIBLE);
                        }
                    }

                    UserInfo cache = CurrentUserManager.getInstance().getCurrentUser();
                    if (cache != null) {
                        cache.setAuthStatus(mUserInfo.getAuthStatus());
                        CurrentUserManager.getInstance().setCurrentUser(cache);
                    }
                    refreshAuthButton(mUserInfo);

                    setEditable(mEditMode);
                }
            }

            @Override public void onError(String status, String desc, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    @OnClick(R.id.auth_tv_update)
    public void onUpdagteClick(View view) {
        submitAuth();
    }


    /**
     * Validates in a fixed order (name, department, hospital, title, introduction, at least one
     * image, uploads finished) and stops at the first failure with a message; a null from
     * getTextOrWarn ends the chain. Only then is a fresh UserInfo submitted. Nothing happens
     * outside edit mode.
     */
    private void submitAuth() {
        if (mEditMode) {
            UserInfo userInfo = new UserInfo();
            String name = ViewUtils.getTextOrWarn(mItemsLoader.itemViews[InfoItem.ITEM_NAME.ordinal()].valueView, "请输入名字");
            if (name != null) {
                userInfo.setName(name);
                String depart = ViewUtils.getTextOrWarn(mItemsLoader.itemViews[InfoItem.ITEM_DEPART.ordinal()].valueView, "请输入科室");
                if (depart != null) {
                    userInfo.setDept(depart);
                    // The hospital counts as chosen when either the id or a non-empty name is
                    // present.
                    if (mOrgId == null && TextUtils.isEmpty(mOrgName)) {
                        showToast("请选择医院");
                    } else {
                        userInfo.setOrgId(mOrgId);
                        userInfo.setOrgName(mOrgName);
                        String pro = ViewUtils.getTextOrWarn(mItemsLoader.itemViews[InfoItem.ITEM_PRO.ordinal()].valueView, "请输入职称");
                        if (pro != null) {
                            userInfo.setTitle(pro);
                            String desc = ViewUtils.getTextOrWarn(mTvDesc, "请输入医生介绍");
                            if (desc != null) {
                                userInfo.setIntroduction(desc);

                                List<ImageUploadTask> imageInfos = mPickerView.getImageInfos();

                                if (imageInfos == null || imageInfos.size() <= 0) {
                                    showToast("请上传资质证书图片");
                                } else {
                                    // URLs are taken from the tasks, so submission waits until
                                    // every upload has finished.
                                    if (!mPickerView.isUploadComplete()) {
                                        showToast("图片还未上传完成");
                                    } else {
                                        List<String> list = new ArrayList<>();
                                        for (ImageUploadTask image : imageInfos) {
                                            list.add(image.getUrl());
                                        }
                                        userInfo.setImages(list);
                                        
                                        EventKeys.logEvent("KEY_CIRCLE_CERTI_POST");
                                        
                                        showLoading();
                                        // On success the cached user is marked AUTH_ING so its
                                        // status matches the pending review, then the screen
                                        // closes, first opening CreateCircleActivity when entered
                                        // with TYPE_CREATE_CIRCLE.
                                        mCircleApi.submitDoctorApply(userInfo, new JsonCallback<UserInfo>() {

                                            @Override public void onResponse(UserInfo data, String error, String message) {
                                                hideLoading();
                                                if (!isFinishing()) {
                                                    UserInfo cache = CurrentUserManager.getInstance().getCurrentUser();
                                                    if (cache != null) {
                                                        cache.setAuthStatus(UserInfo.AUTH_ING);
                                                        CurrentUserManager.getInstance().setCurrentUser(cache);
                                                    }
                                                    showToast("已提交审核");

                                                    hideLoading();
                                                    if (mEntryType == TYPE_CREATE_CIRCLE) {
                                                        CreateCircleActivity.start(mContext);
                                                    }
                                                    finish();
                                                }
                                            }

                                            @Override public void onError(String status, String desc, String message) {
                                                ToastUtils.showLongToast(message);
                                                hideLoading();
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The picker sees every result first, since its own image-pick requests arrive here too; the
     * form's own results are handled only with RESULT_OK and non-null data.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPickerView.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_HOSPITAL && data != null) {

                // The chosen hospital updates its row and mOrgId/mOrgName, which submitAuth sends.
                AreaInfo area = (AreaInfo) data.getSerializableExtra(HospitalSelectActivity.EXTRA_HOSPITAL);

                mItemsLoader.itemViews[InfoItem.ITEM_HOSPITAL.ordinal()].setRightText(area.getName());

                mOrgId = area.getId();
                mOrgName = area.getName();
                
            } else if (requestCode == REQUEST_EDIT_ITEM && data != null) {
                // Defaults to 0, the name row, when the editor returned no tag.
                int tag = data.getIntExtra(MyItemEditActivity.EXTRA_TAG, 0);
                String content = data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT);
                String desc = data.getStringExtra(MyItemEditActivity.EXTRA_CONTENT);
                int type = data.getIntExtra(MyItemEditActivity.EXTRA_TYPE, 0);
                // TYPE_NOTE_TEXT is the type onClick sets for ITEM_DESC, so that value goes to
                // mTvDesc instead of a row.
                if (type == MyItemEditActivity.TYPE_NOTE_TEXT) {
                    mTvDesc.setText(desc);
                } else {
                    mItemsLoader.itemViews[tag].setRightText(content);
                }

            }
        }
    }

    /**
     * Ordinal order is the row order and must match mItemNames, because code indexes itemViews by
     * ordinal.
     */
    enum InfoItem {
        ITEM_NAME, ITEM_HOSPITAL, ITEM_DEPART, ITEM_PRO, ITEM_DESC
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribed on the main thread but does nothing with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(AuthEvent event) {
    }


    /**
     * Event carrying an integer code; the subscriber in this class ignores it.
     */
    public static class AuthEvent {
        public int code;

        public AuthEvent(int code) {
            this.code = code;
        }
    }
}
