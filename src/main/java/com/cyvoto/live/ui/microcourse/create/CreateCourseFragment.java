/*
 * Collects the first step of course creation: the name, start time, category, short remark and a
 * rich description, prefilled from the activity's courseInfo when editing. Clicks on each row open
 * an editor activity, a date-time picker or a category picker. The results flow back through
 * onActivityResult and the picker listeners into the text views and the startTime, categoryId and
 * content fields. validateAndBuildCourse reads that state into a new CourseInfo, and the Next
 * button moves the activity to the price step only when it returns non-null. Category names arrive
 * asynchronously and are matched against categoryId to show a label.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.blankj.utilcode.utils.TimeUtils;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.CategoryPicker;
import com.cyvoto.doctor.common.widget.dialog.DateTimePickerDialog;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.BaseListResponse;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.course.CourseCatagaryTagInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.ui.me.MyItemEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建微课第一页：名称、开课时间、分类、简介和微课介绍
 */
public class CreateCourseFragment extends BaseFragment {
    /**
     * Request codes let onActivityResult tell which editor returned, so the three must stay
     * distinct.
     */
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_REMARK = 2;
    private static final int REQUEST_CONTENT = 3;

    TextView mTvName;
    LinearLayout mLyName;
    TextView mTvTime;
    LinearLayout mLyTime;
    TextView mTvCategory;
    LinearLayout mLyCategory;
    TextView mTVdesc;
    LinearLayout mLyDesc;
    TextView mTvContent;
    LinearLayout mLyContent;
    TextView mTvNext;
    LinearLayout rootView;

    /**
     * Start time in milliseconds; 0 means none has been chosen, and validation rejects it.
     */
    private long startTime;
    /**
     * Id of the chosen category; it stays null until one is picked or loaded from the edited
     * course, and validation requires it.
     */
    private String categoryId;
    /**
     * Only the first description item of an edited course is kept here; it is wrapped back into a
     * one-item list when the course is built.
     */
    private EditItemInfos content;
    /**
     * Filled by the category request; its order matches the picker's name list, so a picked index
     * maps back to an id.
     */
    private List<CourseCatagaryTagInfo> categories = new ArrayList<>();
    /**
     * The course being edited, or null when creating; its id and price carry over into the built
     * course.
     */
    private CourseInfo editCourse;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_course, container, false);
    }

    @Override
    public void initView() {
        editCourse = ((CreateCourseActivity) getActivity()).courseInfo;
        // Prefills the rows only when the host activity carries a course; the start time is shown
        // to minute precision.
        if (editCourse != null) {
            mTvName.setText(editCourse.getName());
            mTVdesc.setText(editCourse.getRemark());
            categoryId = editCourse.getCategoryId();
            startTime = editCourse.getStartTime();
            mTvTime.setText(TimeUtils.millis2String(startTime, "yyyy-MM-dd HH:mm"));
            // A null or empty description list leaves content null and the content row unmarked.
            if (editCourse.getDescription() != null && !editCourse.getDescription().isEmpty()) {
                content = editCourse.getDescription().get(0);
                mTvContent.setText("已填写");
            }
        }
        // The category picker stays inert until this response fills categories.
        CourseApi.create2().getCategoryList("MICRO", new JsonCallback<BaseListResponse<CourseCatagaryTagInfo>>() {
            @Override
            public void onSuccess(BaseListResponse<CourseCatagaryTagInfo> response, String code, String msg) {
                categories.clear();
                categories.addAll(response.getList());
                for (CourseCatagaryTagInfo category : categories) {
                    // With no match, or with a null categoryId, the category label is left
                    // unchanged.
                    if (category.getId().equals(categoryId)) {
                        mTvCategory.setText(category.getName());
                    }
                }
            }
        });
    }

    /**
     * Dispatches by comparing the clicked view with the bound rows; editors are started from the
     * host activity with the request codes above.
     */
    public void onViewClicked(View view) {
        Activity activity = getActivity();
        if (view == mLyName) {
            MyItemEditActivity.start(activity, REQUEST_NAME, MyItemEditActivity.TYPE_NAME,
                    mTvName.getText().toString(), "请输入微课名称", "微课名称", false);
        } else if (view == mLyTime) {
            showTimePicker();
        } else if (view == mLyCategory) {
            showCategoryPicker();
        } else if (view == mLyDesc) {
            // The remark editor is set up through individual extras, using the medium-text type
            // with the current remark as its starting content.
            Intent intent = new Intent(activity, MyItemEditActivity.class);
            intent.putExtra(MyItemEditActivity.EXTRA_TYPE, MyItemEditActivity.TYPE_MEDIUM_TEXT);
            intent.putExtra(MyItemEditActivity.EXTRA_TITLE, "微课简介");
            intent.putExtra(MyItemEditActivity.EXTRA_CONTENT, mTVdesc.getText().toString());
            intent.putExtra(MyItemEditActivity.EXTRA_HINT, "请输入微课简介");
            intent.putExtra(MyItemEditActivity.EXTRA_NOT_POST, true);
            activity.startActivityForResult(intent, REQUEST_REMARK);
        } else if (view == mLyContent) {
            AddCourseDescActivity.start(activity, REQUEST_CONTENT, content);
        } else if (view == mTvNext) {
            // The returned course is not kept here; the call acts as the check, toasting the first
            // missing field.
            if (validateAndBuildCourse() != null) {
                ((CreateCourseActivity) activity).showPriceStep();
            }
        }
    }

    private void showTimePicker() {
        DateTimePickerDialog picker = new DateTimePickerDialog(getContext());
        picker.setOnDateTimeSelectedListener(new DateTimePickerDialog.OnDateTimeSelectedListener() {
            @Override
            public void onSelected(int[] result) {
                // The result holds year, month, day, hour and minute in that order; the last four
                // are zero-padded so the string parses with the same pattern used for display.
                String text = String.format("%d-%02d-%02d %02d:%02d", result[0], result[1], result[2], result[3], result[4]);
                // Because startTime is parsed back from the minute-level text, its seconds are
                // always zero.
                startTime = TimeUtils.string2Millis(text, "yyyy-MM-dd HH:mm");
                mTvTime.setText(text);
            }
        });
        picker.show(rootView);
    }

    private void showCategoryPicker() {
        // Does nothing until categories have loaded, or when the server returned none.
        if (categories.isEmpty()) return;
        List<String> names = new ArrayList<>();
        for (CourseCatagaryTagInfo category : categories) {
            names.add(category.getName());
        }
        new CategoryPicker().show(getContext(), names, new CategoryPicker.OnCategorySelectedListener() {
            @Override
            public void onSelected(String value, int index) {
                // The index lines up with categories because names was built from it in the same
                // order.
                categoryId = categories.get(index).getId();
                mTvCategory.setText(value);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Null (with a toast) while a required field is missing; the edited course keeps its id.
     */
    public CourseInfo validateAndBuildCourse() {
        // The checks run in the order name, start time, category, so only the first missing field
        // is toasted; the remark may be empty.
        String name = mTvName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入微课名称");
            return null;
        }
        if (startTime == 0) {
            showToast("请选择开课时间");
            return null;
        }
        if (categoryId == null) {
            showToast("请选择微课分类");
            return null;
        }
        CourseInfo course = new CourseInfo();
        // A non-null id is what later sends a submission to update instead of create.
        if (editCourse != null) {
            course.setId(editCourse.getId());
            course.setPrice(editCourse.getPrice());
        }
        course.setName(name);
        course.setStartTime(startTime);
        course.setCategoryId(categoryId);
        course.setRemark(mTVdesc.getText().toString());
        // Without content, the description is left unset on the new course.
        if (content != null) {
            List<EditItemInfos> description = new ArrayList<>();
            description.add(content);
            course.setDescription(description);
        }
        return course;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a missing intent leaves every field as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_NAME) {
            // The name editor returns its text under the small-content key, while the remark
            // editor uses the content key.
            mTvName.setText(data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT));
        } else if (requestCode == REQUEST_REMARK) {
            mTVdesc.setText(data.getStringExtra(MyItemEditActivity.EXTRA_CONTENT));
        } else if (requestCode == REQUEST_CONTENT) {
            // Replaces content with the item serialized by the description activity and marks the
            // row as filled.
            content = (EditItemInfos) data.getSerializableExtra(AddCourseDescActivity.EXTRA_EDITINFO);
            mTvContent.setText("已填写");
        }
    }
}
