/*
 * Shows one circle's details, fetched by the id in the launching intent, and lets a member whose
 * type matches the leader role edit the cover, name, description and category. initView sets up
 * the title bar and the image uploader, then loadCircleInfo fetches the circle into circleInfo;
 * onClick ignores every tap until that field is set. Name and description edits come back through
 * onActivityResult into the text views, and the category picker stores selectedTypeId. Either a
 * finished cover upload or the title bar's right button sends all current values together through
 * uploadCover. A successful save posts a CircleMemberEvent and reloads the circle.
 */
package com.cyvoto.live.ui.circle;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.image_support.imghandle.ImageUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.crop.ImageCropConfig;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.widget.OptionPickerDialog;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.CircleMember;
import com.cyvoto.live.model.hospital.TitleInfos;
import com.cyvoto.live.ui.circle.invitation.InvitateGuestActivity;
import com.cyvoto.live.ui.circle.member.CircleMemberActivity;
import com.cyvoto.live.ui.me.MyItemEditActivity;
import com.cyvoto.live.dialog.DialogHelper;
import com.appdata.CategoryStore;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CircleManagerInfoActivity extends BaseActivity {

    public static final String TAG = "CircleManagerInfoActivity";
    /**
     * Stays hidden unless applyManagerMode runs with true, like the name and type indicators.
     */
    @BindView(R.id.activity_circle_manager_info_intro_indicator)
    View introIndicator;
    /**
     * Null until the first successful load and replaced on every reload, so it always holds the
     * latest server copy rather than unsaved local edits.
     */
    private CircleItemInfo circleInfo;

    /**
     * The id is stored under "circle_id" and read back through getCircleId each time it is needed.
     */
    public static void start(Context context, String groupId) {
        Intent i = new Intent(context, CircleManagerInfoActivity.class);
        i.putExtra("circle_id", groupId);
        context.startActivity(i);
    }

    /**
     * initView writes to bound views such as mPosterImg, so it runs only after the content view is
     * set.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_manager_info);
        initView();
    }

    /**
     * Prompt shown when the circle has no cover url or a save failed, and hidden once a cover
     * exists or a save succeeds.
     */
    @BindView(R.id.activity_circle_manager_info_change_poster_tv) TextView mPosterTv;
    @BindView(R.id.activity_circle_manager_info_change_poster)
    SimpleDraweeView mPosterImg;
    @BindView(R.id.activity_circle_manager_info_name_indicator) View nameIndicator;
    @BindView(R.id.activity_circle_manager_info_name) TextView mNameTv;
    @BindView(R.id.activity_circle_manager_info_presenter_indicator) View presenterIndicator;
    @BindView(R.id.activity_circle_manager_info_presenter) TextView mPresenterTv;
    @BindView(R.id.activity_circle_manager_info_type_indicator) View typeIndicator;
    @BindView(R.id.activity_circle_manager_info_type) TextView mTypeTv;
    /**
     * Holds at most three member avatars and is rebuilt on every bind.
     */
    @BindView(R.id.activity_circle_manager_info_member_ic_ly) LinearLayout mIconGroup;
    @BindView(R.id.activity_circle_manager_info_num_of_people) TextView mNumOfPeopleTv;
    @BindView(R.id.activity_circle_manager_info_intro_decs) TextView mIntroDecsTv;
    /**
     * Made visible only when the member type is the literal "LEADER", and never hidden again here.
     */
    @BindView(R.id.activity_circle_manager_info_guest_layout) View mGuestLayout;

    /**
     * Created in initImageHandler; its picker is opened from the poster dialog, and
     * onActivityResult forwards to it every request code except 1 and 2.
     */
    ImageUploadManager imageHandler;
    private String uploadPath;
    private String pendingCoverUrl;

    /**
     * The default poster image set here stays until a load returns a non-empty cover url.
     */
    @Override public void initView() {
        getTitleBar().setMainTitle("圈子管理");
        getTitleBar().getMainTitle().setShadowLayer(1, 3, 3, getResources().getColor(R.color.live_half_transparent));
        getTitleBar().setBackgroundResource(R.mipmap.imgae_bfqdjtmbj);
        mPosterImg.setImageResource(R.mipmap.image_mybj);
        initImageHandler();

        loadCircleInfo(getCircleId());
    }

    /**
     * Returns null if the activity was started without the extra, and that null is then passed on
     * to the API calls.
     */
    private String getCircleId() {
        return getIntent().getStringExtra("circle_id");
    }

    /**
     * Limits picking to a single image with cropping on. The listener turns upload events into UI
     * work: a start shows loading, and a finish hides it and, on success, hands the uploaded url
     * to uploadCover, which saves it together with the current name, description and type.
     */
    private void initImageHandler() {
        imageHandler = new ImageUploadManager(this, new UploadApi());
        // 设置图片选取数量
        imageHandler.picker.setMaxCount(1);
        // 打开图片裁剪功能
        imageHandler.picker.setCropEnabled(true);
        imageHandler.setCropConfig(new ImageCropConfig("com.cyvoto.live"));
        // 加入图片处理监听
        imageHandler.setUploadListener(new ImageUploadManager.ImageUploadListener() {
            @Override
            public void onTaskStarted(boolean isPic, final ImageUploadTask image) {
                image.setDeleteOnUploaded(false);
                // showLoading and the field write are posted to the UI thread, so this callback
                // does not have to arrive on it.
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        uploadPath = image.getUploadPath();
                        showLoading();
                    }
                });
            }

            @Override
            public void onTaskFinished(boolean isPic, ImageUploadTask image) {
                hideLoading();
                // Only a successful upload reaches the server save; otherwise the user gets a
                // toast and the circle is left unchanged.
                if (isPic) {
                    uploadCover(image.getUrl());
                } else {
                    showToast("封面上传失败");
                }
            }

            @Override
            public void onTasksChanged(boolean isPic, List<ImageUploadTask> result) {
                pendingCoverUrl = null;
            }

            @Override
            public void onTaskProgress(String taskId, int percent) {
            }
        });
    }

    /**
     * Clearing first keeps reloads from stacking icons, and a null or empty list leaves the group
     * empty.
     */
    private void loadMemberIcons(List<CircleMember> members) {
        mIconGroup.removeAllViews();
        if (members == null || members.isEmpty()) {
            return;
        }
        //只取前3个
        int in = members.size() > 3 ? 3 : members.size();
        for (int i = 0; i < in; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_icon, null);
            SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.item_img_avatar);
            avatar.setImageURI(members.get(i).avatar);
            mIconGroup.addView(view);
        }
    }

    /**
     * Fills the text views from a freshly loaded circle, so any unsaved local name, description or
     * type edits are overwritten. A null leader shows an empty presenter, and a member count of 12
     * shows as "12人".
     */
    private void bindCircleInfo(CircleItemInfo info) {
        mNameTv.setText(info.getName());
        mPresenterTv.setText(info.getLeader() == null ? "" : info.getLeader().getName());
        mTypeTv.setText(info.getCategoryName());
        mNumOfPeopleTv.setText(String.format("%d人", info.getMemberCount()));
        mIntroDecsTv.setText(info.getDescription());

        // The visibility is only ever turned on, so a later reload that no longer reports a leader
        // does not hide it.
        if (!TextUtils.isEmpty(info.getMemberType()) && info.getMemberType().equals("LEADER")){
            mGuestLayout.setVisibility(View.VISIBLE);
        }

        loadMemberIcons(info.getMemberList());
    }

    /**
     * Runs once at start and again after each successful save. On success the result is ignored if
     * the activity is finishing, but on failure loading is hidden in every case.
     */
    private void loadCircleInfo(String groupId) {
        showLoading();
        LiveApi api = new LiveApi();
        api.getCircleInfo(groupId, new ResponseCallback<CircleItemInfo>() {
            @Override public void onSuccess(CircleItemInfo response, String cMessage, String scMessage) {
                if (!isFinishing()) {
                    hideLoading();
                    // Set before binding so that onClick starts reacting as soon as the views show
                    // data.
                    circleInfo = response;
                    bindCircleInfo(response);
                    //管理员工具条可见
                    applyManagerMode(TextUtils.equals(response.getMemberType(), AppConstants.ROLE_LEADER));
                    //封面
                    if (TextUtils.isEmpty(response.getCoverUrl())) {
                        // An empty cover url keeps the default image with the prompt text visible;
                        // a non-empty url hides the prompt and loads the image.
                        mPosterTv.setVisibility(View.VISIBLE);
                    } else {
                        mPosterTv.setVisibility(View.GONE);
                        mPosterImg.setImageURI(response.getCoverUrl());
                    }
                }
            }

            // circleInfo keeps its previous value, so after a failed first load every tap stays
            // ignored.
            @Override public void onFailure(String rCode, String bizCode, String message) {
                hideLoading();
            }
        });
    }

    /**
     * 如果是管理员, 显示编辑功能
     *
     * @param isManagerMode 是否显示管理员模式
     */
    private void applyManagerMode(boolean isManagerMode) {
        // Only switches editing cues on. A false argument changes nothing, so cues shown earlier
        // are never hidden.
        if (isManagerMode) {
            //圈名
            nameIndicator.setVisibility(View.VISIBLE);
            //简介
            introIndicator.setVisibility(View.VISIBLE);
            //圈子标签
            typeIndicator.setVisibility(View.VISIBLE);
            //右上角显示文本
            getTitleBar().setMainTitleRightText("保存");
            // The right-hand title text set above is what onRightIconClickListener handles as the
            // save action.
            getTitleBar().getRightBtn().setShadowLayer(1, 3, 3, getResources().getColor(R.color.live_half_transparent));
        }
    }

    /**
     * Confirming dismisses the dialog, then opens the picker. The picked image returns through
     * onActivityResult to imageHandler, and its upload is handled by the listener in
     * initImageHandler.
     */
    private void showPosterDialog() {
        DialogHelper.showDialog(this, "更换圈子封面图",
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        imageHandler.picker.open();
                    }
                });
    }

    /**
     * Posts on the default EventBus with changed set to true, reaching whichever subscribers are
     * registered for CircleMemberEvent.
     */
    private void notifyCircleChanged() {
        CircleMemberEvent event = new CircleMemberEvent();
        event.changed = true;
        EventBus.getDefault().post(event);
    }

    /**
     * Saves the whole edit in one call: coverUrl (null when triggered from the save button), the
     * description and name currently displayed, and selectedTypeId, which is null if the picker
     * was never used.
     */
    private void uploadCover(String coverUrl) {
        LiveApi api = new LiveApi();
        showLoading();
        api.editCircleGroup(getCircleId(), coverUrl, mIntroDecsTv.getText().toString(),
                mNameTv.getText().toString(), selectedTypeId, new ResponseCallback() {
                    @Override public void onSuccess(Object response, String cStatus,
                                            String cMessage) {
                        if (!isFinishing()) {
                            hideLoading();
                            // On success it hides the prompt, announces the change and reloads. It
                            // finishes only when the save button started the save, and clears the
                            // flag either way.
                            mPosterTv.setVisibility(View.GONE);
                            notifyCircleChanged();
                            loadCircleInfo(getCircleId());
                            if(finishAfterSave){
                                finish();
                            }
                            finishAfterSave = false;
                        }
                    }

                    // This path has no isFinishing check. It shows the prompt again and resets
                    // both flags, so a later cover upload does not close the screen.
                    @Override public void onFailure(String rCode, String bizCode, String message) {
                        hideLoading();
                        mPosterTv.setVisibility(View.VISIBLE);
                        pendingCoverUrl = null;
                        finishAfterSave = false;
                        showToast("封面上传失败");
                    }
                });
    }

    /**
     * True only between a save-button tap and that save's response; cover-triggered saves leave it
     * false, so the screen stays open.
     */
    private boolean finishAfterSave;
    /**
     * Set only by the category picker and null until a pick; sent with the next uploadCover.
     */
    private String selectedTypeId;

    /**
     * The member and guest entries open for any member type. The poster, name, description and
     * type entries act only when the member type equals AppConstants.ROLE_LEADER.
     */
    @OnClick({
            R.id.activity_circle_manager_info_member_layout,
            R.id.activity_circle_manager_info_guest_layout,
            R.id.activity_circle_manager_info_change_poster,
            R.id.activity_circle_manager_info_change_poster_tv,
            R.id.activity_circle_manager_info_name_layout,
            R.id.activity_circle_manager_info_type_layout,
            R.id.activity_circle_manager_info_intro_layout,
            R.id.activity_circle_manager_info_intro_desc_layout,
    }) public void onClick(View view) {
        if (circleInfo == null) {
            return;
        }
        if (view.getId() == R.id.activity_circle_manager_info_member_layout) {
            CircleMemberActivity.start(this, getCircleId(), circleInfo.getMemberCount(),
                    circleInfo.getMemberType());
        } else if (view.getId() == R.id.activity_circle_manager_info_guest_layout) {
            InvitateGuestActivity.start(this, getCircleId(),false, circleInfo);
        } else if (view.getId() == R.id.activity_circle_manager_info_change_poster) {
            if (TextUtils.equals(circleInfo.getMemberType(), AppConstants.ROLE_LEADER)) {
                showPosterDialog();
            }
        } else if (view.getId() == R.id.activity_circle_manager_info_change_poster_tv) {
            if (TextUtils.equals(circleInfo.getMemberType(), AppConstants.ROLE_LEADER)) {
                showPosterDialog();
            }
        } else if (view.getId() == R.id.activity_circle_manager_info_intro_layout
                || view.getId() == R.id.activity_circle_manager_info_intro_desc_layout) {
            if (TextUtils.equals(circleInfo.getMemberType(), AppConstants.ROLE_LEADER)) {
                Intent i = new Intent(this, MyItemEditActivity.class);
                final String desc = mIntroDecsTv.getText().toString();
                // The edited description comes back through onActivityResult under
                // REQUEST_INTRO_EDIT and reaches the server only with the next uploadCover.
                i.putExtra(MyItemEditActivity.EXTRA_TYPE, 18);
                i.putExtra(MyItemEditActivity.EXTRA_TITLE, "修改圈子描述");
                i.putExtra(MyItemEditActivity.EXTRA_CONTENT, desc);
                i.putExtra(MyItemEditActivity.EXTRA_HINT, "请输入圈子简介描述");
                i.putExtra(MyItemEditActivity.EXTRA_NOT_POST, true);
                startActivityForResult(i, REQUEST_INTRO_EDIT);
            }
        } else if (view.getId() == R.id.activity_circle_manager_info_name_layout) {
            if (TextUtils.equals(circleInfo.getMemberType(), AppConstants.ROLE_LEADER)) {
                Intent i = new Intent(this, MyItemEditActivity.class);
                final String name = mNameTv.getText().toString();
                // Same flow as the description editor, but the name returns under
                // REQUEST_NAME_EDIT into mNameTv.
                i.putExtra(MyItemEditActivity.EXTRA_TYPE, 17);
                i.putExtra(MyItemEditActivity.EXTRA_CONTENT, name);
                i.putExtra(MyItemEditActivity.EXTRA_TITLE, "修改圈子名称");
                i.putExtra(MyItemEditActivity.EXTRA_HINT, "请输入圈子名称");
                i.putExtra(MyItemEditActivity.EXTRA_NOT_POST, true);
                startActivityForResult(i, REQUEST_NAME_EDIT);
            }
        } else if (view.getId() == R.id.activity_circle_manager_info_type_layout) {
            if (TextUtils.equals(circleInfo.getMemberType(), AppConstants.ROLE_LEADER)) {
                showTitlePicker();
            }
        }
    }

    /**
     * If CategoryStore.categories or its list is still null after the load call, the tap does nothing.
     */
    private void showTitlePicker() {
        if (CategoryStore.categories == null) {
            CategoryStore.load(null);
        }
        if (CategoryStore.categories == null || CategoryStore.categories.getList() == null) {
            return;
        }
        // Names are added in list order, so a picker position indexes the same entry in titles.
        List<String> strTitles = new ArrayList<>();
        final List<TitleInfos> titles = CategoryStore.categories.getList();
        for (TitleInfos title : titles) {
            strTitles.add(title.getName());
        }
        new OptionPickerDialog().show(this, strTitles,
                new OptionPickerDialog.OnOptionSelectedListener() {
                    @Override public void onOptionSelected(String data, int pos) {
                        // Only the local selection and label change here; the server sees the new
                        // type on the next save.
                        final TitleInfos title = titles.get(pos);
                        selectedTypeId = title.getId();
                        mTypeTv.setText(title.getName());
                    }

                    @Override public void onCancel() {

                    }
                });
    }

    /**
     * Codes 1 and 2 are claimed by the two edit screens, so the image handler's own request codes
     * must avoid them or their results would never reach it.
     */
    private static final int REQUEST_NAME_EDIT = 2;
    private static final int REQUEST_INTRO_EDIT = 1;

    /**
     * resultCode is not checked, so any non-null data is applied; null data leaves the text
     * unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_NAME_EDIT) {
            if (data != null) {
                String name = data.getStringExtra(MyItemEditActivity.EXTRA_CONTENT);
                mNameTv.setText(name);
            }
        } else if (requestCode == REQUEST_INTRO_EDIT) {
            if (data != null) {
                String desczriptor = data.getStringExtra(MyItemEditActivity.EXTRA_CONTENT);
                mIntroDecsTv.setText(desczriptor);
            }
        } else {
            imageHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets the flag before saving so that a successful response closes the screen, and passes a
     * null cover url with the current fields.
     */
    @Override public void onRightIconClickListener(View v) {
        finishAfterSave = true;
        uploadCover(null);
    }
}
