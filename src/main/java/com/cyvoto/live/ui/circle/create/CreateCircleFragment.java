/*
 * Collects the first step of circle creation: a cover image, a name, a category and a description.
 * Tapping the cover area opens ImageUploadManager's picker for one cropped image. The upload
 * listener records the image's local path when the upload starts and its remote URL when it
 * succeeds. The category comes from CategoryStore's list, shown in a CategoryPicker, and the
 * chosen item's id is stored. The hosting activity calls buildCircleInfo and must forward
 * onActivityResult here so that the picker result reaches the upload manager.
 */
package com.cyvoto.live.ui.circle.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appdata.CategoryStore;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.image_support.imghandle.ImageUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.crop.ImageCropConfig;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CategoryPicker;
import com.cyvoto.doctor.common.widget.CountEditText;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.hospital.TitleInfos;
import com.blankj.utilcode.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建圈子:基本信息
 */

public class CreateCircleFragment extends BaseFragment {


    public CreateCircleFragment() {
    }

    @BindView(R.id.ccfragment_sd_bg)
    SimpleDraweeView mSdBg;
    @BindView(R.id.ccfragment_tv_upload)
    TextView mTvUpload;
    @BindView(R.id.ccfragment_et_name)
    EditText mEtName;
    @BindView(R.id.ccfragment_tv_category)
    TextView mTvCategory;
    @BindView(R.id.ccfragment_et_desc)
    CountEditText mEtDesc;
    @BindView(R.id.ccfragment_ly_upload)
    View mLyUpload;
    @BindView(R.id.ccfragment_iv_icon)
    View mIvIcon;
    @BindView(R.id.root_view)
    View mRootView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_create_circle, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showCategoryPicker depends on CategoryStore.categories. While it or its list is null,
        // tapping the category row does nothing.
        CategoryStore.load(null);
        keyboardHelper = new KeyboardHelper();
        keyboardHelper.attach(getActivity(), mRootView);
        keyboardHelper.setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                // Only the focused field is scrolled above the keyboard. The name field uses a
                // larger extra offset (220dp) than the description (20dp), and both offsets are
                // converted from dp to pixels.
                if (mEtName.isFocused())
                    keyboardHelper.scrollAboveKeyboard(mEtName, ScreenUtils2.dp2px(getContext(), 220.0F), height);

                if (mEtDesc.isFocused())
                    keyboardHelper.scrollAboveKeyboard(mEtDesc, ScreenUtils2.dp2px(getContext(), 20.0F), height);
            }

            @Override
            public void onKeyboardHide(int height) {

            }
        });
        ViewUtils.setStrokeBackground(mTvUpload, 1, "#FFFFFF");
        mEtDesc.setTextLimit(200);

        imageHandler = new ImageUploadManager(getActivity(), new UploadApi());
        // One image at a time, with cropping on. The crop config is given the app's package
        // string.
        imageHandler.picker.setMaxCount(1);
        imageHandler.picker.setCropEnabled(true);
        imageHandler.setCropConfig(new ImageCropConfig("com.cyvoto.live"));
        imageHandler.setUploadListener(new ImageUploadManager.ImageUploadListener() {
            @Override
            public void onTasksChanged(boolean isSuccess, List<ImageUploadTask> taskList) {
                // Any change to the task list clears coverUrl, so an old URL is never used until
                // onTaskFinished succeeds again.
                coverUrl = null;
            }

            @Override
            public void onTaskStarted(boolean addBySort, final ImageUploadTask task) {
                // The local file is kept after upload because the preview below loads it by its
                // upload path.
                task.setDeleteOnUploaded(false);
                // Runs on the UI thread. Once coverPath is set, buildCircleInfo can tell "no cover
                // chosen" apart from "chosen but not uploaded".
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverPath = task.getUploadPath();
                        showLoading("正在上传文件");
                    }
                });
            }

            @Override
            public void onTaskProgress(String taskUid, int percent) {

            }

            @Override
            public void onTaskFinished(boolean isSuccess, ImageUploadTask finishedTask) {
                hideLoading();
                if (isSuccess) {
                    coverUrl = finishedTask.getUrl();
                    // The preview shows the local file, not the remote URL, and the placeholder
                    // icon and upload label are hidden.
                    mSdBg.setImageURI("file://" + finishedTask.getUploadPath());
                    mIvIcon.setVisibility(View.INVISIBLE);
                    mTvUpload.setVisibility(View.INVISIBLE);
                }else {
                    // On failure coverPath stays set and coverUrl is cleared, so buildCircleInfo
                    // reports an unfinished upload rather than a missing cover.
                    mIvIcon.setVisibility(View.VISIBLE);
                    mTvUpload.setVisibility(View.VISIBLE);
                    coverUrl = null;
                    showToast("封面上传失败");
                }
            }
        });
    }

    ImageUploadManager imageHandler;

    /**
     * Checks, in this order: cover chosen, cover uploaded, name, category, description. The first
     * failure shows its message and returns null. For example, with a cover uploaded but an empty
     * name, the name warning appears and the category is never checked. On success it returns a
     * new CircleItemInfo with the fee fields left for the setting fragment.
     */
    public CircleItemInfo buildCircleInfo() {
        CircleItemInfo info = null;
        if (coverPath == null) {
            ToastUtils.showShortToast("封面还未选择");
            return null;
        }

        if (coverUrl == null) {
            ToastUtils.showShortToast("封面还未上传未完成");
            return null;
        }
        String circleName = ViewUtils.getTextOrWarn(mEtName, "名称不能为空");
        if (circleName == null)
            return null;

        if (categoryId == null) {
            ToastUtils.showShortToast("圈子分类未选择");
            return null;
        }

        String circleDesc = ViewUtils.getTextOrWarn(mEtDesc, "圈子介绍不能为空");
        if (circleDesc == null)
            return null;

        info = new CircleItemInfo();
        info.setName(circleName);
        info.setCoverUrl(coverUrl);
        info.setCategoryId(categoryId);
        info.setDescription(circleDesc);
        return info;
    }

    KeyboardHelper keyboardHelper;
    /**
     * All start as null. coverPath is set when an upload starts, coverUrl when an upload succeeds,
     * and categoryId when a category is picked.
     */
    private String coverPath, categoryId;
    private String coverUrl;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on imageHandler, which is created in onActivityCreated.
        imageHandler.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ccfragment_ly_category, R.id.ccfragment_sd_bg, R.id.ccfragment_tv_upload})
    public void onClick(View view) {
        // The cover image and the upload label both open the same image picker.
        switch (view.getId()) {
            case R.id.ccfragment_ly_category:
                showCategoryPicker();
                break;
            case R.id.ccfragment_sd_bg:
            case R.id.ccfragment_tv_upload:
                imageHandler.picker.open();
                break;
        }
    }

    private void showCategoryPicker() {
        if (CategoryStore.categories == null || CategoryStore.categories.getList() == null)
            return;
        // The names are built in the same order as zzs, so the picker's index maps straight back
        // to the matching TitleInfos.
        List<String> categories = new ArrayList<>();
        final List<TitleInfos> zzs = CategoryStore.categories.getList();
        for (TitleInfos zz : zzs) {
            categories.add(zz.getName());
        }

        new CategoryPicker().show(getContext(), categories, new CategoryPicker.OnCategorySelectedListener() {
            @Override
            public void onSelected(String selectdValue, int index) {
                // For example, index 2 selects zzs.get(2), whose id becomes categoryId and whose
                // name is shown in the category row.
                TitleInfos zz = zzs.get(index);
                categoryId = zz.getId();
                mTvCategory.setText(zz.getName());
            }

            @Override
            public void onDismiss() {

            }
        });
    }
}
