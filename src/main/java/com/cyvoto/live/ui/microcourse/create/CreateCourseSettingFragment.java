/*
 * Second step of course creation: shows the server's price list as a single-choice list and
 * submits the course with the chosen price. The list loads asynchronously and preselects the
 * edited course's price, or the first entry. Commit asks the host activity for the course; a null
 * result sends the user back to the info step. Otherwise the price is set and the course is
 * created or updated, depending on its id. On success an event is posted, the detail screen opens
 * and the host activity finishes.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.ui.microcourse.CourseEvent;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建微课第二页：从价格表里选一个价格，然后提交
 */
public class CreateCourseSettingFragment extends BaseFragment {
    RecyclerView mRecyclerview;
    TextView mTvUp;
    TextView mTvCommit;

    /**
     * Shared by the fragment and the adapter: adapter positions index into it, and so does
     * adapter.selected.
     */
    private final List<String> prices = new ArrayList<>();
    private SelectAdapter adapter;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_course_setting, container, false);
    }

    @Override
    public void initView() {
        adapter = new SelectAdapter();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);
        CourseApi.create2().getPriceList(new JsonCallback<ListResponse<String>>() {
            @Override
            public void onSuccess(ListResponse<String> response, String code, String msg) {
                // Skips the update when the fragment was detached before the response arrived.
                if (getActivity() == null) return;
                prices.clear();
                prices.addAll(response.getList());
                CourseInfo editCourse = ((CreateCourseActivity) getActivity()).courseInfo;
                // indexOf gives -1 when the edited price is not in the list; max clamps that to 0,
                // so the first price is chosen.
                adapter.selected = editCourse == null ? 0 : Math.max(0, prices.indexOf(editCourse.getPrice()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onViewClicked(View view) {
        final CreateCourseActivity activity = (CreateCourseActivity) getActivity();
        if (view == mTvUp) {
            activity.showInfoStep();
        } else if (view == mTvCommit) {
            CourseInfo course = activity.getCourseInfo();
            if (course == null) {
                activity.showInfoStep();
                return;
            }
            // Nothing is submitted while the price list is empty, since selected would have no
            // entry to index.
            if (prices.isEmpty()) return;
            course.setPrice(prices.get(adapter.selected));
            showLoading();
            // One callback serves both create and update; a failure only hides the spinner and
            // shows the server message, leaving the selection intact.
            JsonCallback<CourseInfo> callback = new JsonCallback<CourseInfo>() {
                @Override
                public void onSuccess(CourseInfo result, String code, String msg) {
                    hideLoading();
                    // Subscribers to CourseEvent receive the saved course before this activity
                    // finishes.
                    EventBus.getDefault().post(new CourseEvent(result));
                    showToast("提交成功");
                    MicroCourseDetailActivity.start(activity, result.getId());
                    activity.finish();
                }

                @Override
                public void onFailure(String code, String msg, String detail) {
                    hideLoading();
                    showToast(msg);
                }
            };
            // A null id means a new course; an edited course keeps its id from the info step.
            if (course.getId() == null) {
                CourseApi.create2().createCourse(course, callback);
            } else {
                CourseApi.create2().updateCourse(course, callback);
            }
        }
    }

    class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectViewHolder> {
        /**
         * Index of the checked price; it starts at 0 and is rewritten when prices load or a row is
         * tapped.
         */
        int selected;

        @Override
        public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_course_price, parent, false));
        }

        @Override
        public void onBindViewHolder(SelectViewHolder holder, final int position) {
            // The price is formatted through the money string resource.
            holder.mTvPrice.setText(getString(R.string.money, prices.get(position)));
            holder.mCheckbox.setChecked(position == selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding every row on a tap keeps exactly one checkbox checked, the one
                    // whose position equals selected.
                    selected = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return prices.size();
        }

        class SelectViewHolder extends RecyclerView.ViewHolder {
            TextView mTvPrice;
            CheckBox mCheckbox;

            SelectViewHolder(View itemView) {
                super(itemView);
                mTvPrice = (TextView) itemView.findViewById(R.id.create_course_item_tv_price);
                mCheckbox = (CheckBox) itemView.findViewById(R.id.create_course_item_checkbox);
            }
        }
    }
}
