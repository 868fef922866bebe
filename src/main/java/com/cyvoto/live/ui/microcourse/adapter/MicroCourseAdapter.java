/*
 * Binds rows of a course list: cover, title with the search keyword highlighted, leader name,
 * category tag and purchase count. In time mode the tag row gives way to a status label and the
 * formatted start time, styled by the course's stop, doing and prepare flags. Row taps go to the
 * ItemClickListener with the course and its position, and the action button of the empty state
 * goes to OnActionClickListener. The setters only store values, so a change shows on the next
 * bind.
 */
package com.cyvoto.live.ui.microcourse.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.course.CourseInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 功能：微课课程列表的数据和逻辑控制器
 */

public class MicroCourseAdapter extends BaseRecyclerAdapter2 {

    /**
     * Switches rows between the tag layout and the status-and-start-time layout.
     */
    boolean timeMode = false;

    /**
     * When false, the category tag stays hidden even if the course has a category.
     */
    boolean tagEnabled = true;

    private List<CourseInfo> courses;

    private OnActionClickListener actionListener;
    private ItemClickListener<CourseInfo> itemClickListener;

    /**
     * Passed to ViewUtils.highlight with each title; a new value takes effect only when rows are
     * bound again.
     */
    private String keyword;

    public void setTimeMode(boolean timeMode) {
        this.timeMode = timeMode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setActionListener(OnActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemClickListener(ItemClickListener<CourseInfo> listener) {
        this.itemClickListener = listener;
    }

    public void setTagEnabled(boolean tagEnabled) {
        this.tagEnabled = tagEnabled;
    }


    public MicroCourseAdapter(List<CourseInfo> courses) {
        this.courses = courses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.micro_course_item, parent, false);
        return new MicroCoureseViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only course holders are bound here, and a null course leaves the row's views as they
        // were.
        if (holder instanceof MicroCoureseViewHolder) {
            //数据加载
            final CourseInfo course = courses.get(position);
            MicroCoureseViewHolder coureseHolder = (MicroCoureseViewHolder) holder;
            if (course != null) {
                coureseHolder.mTvTitle.setText(ViewUtils.highlight(course.getName(), keyword));

                // Cleared first so a reused row does not keep the previous course's leader when
                // this course has none.
                coureseHolder.mTvName.setText(null);
                if (course.getLeader() != null) {
                    coureseHolder.mTvName.setText(course.getLeader().getDesName());
                }
                // Hidden by default and shown only with a non-empty category and tagEnabled; the
                // text is set in either case.
                coureseHolder.mTvTag.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(course.getCategoryName()) && tagEnabled) {
                    coureseHolder.mTvTag.setVisibility(View.VISIBLE);
                }
                coureseHolder.mTvTag.setText(course.getCategoryName());
                // Shows the purchase count followed by the label, e.g. 12 becomes "12 学过".
                coureseHolder.mTvCount.setText(course.getPurchaseCount() + " 学过");
                ImageLoader.load(course.getPosterErectUrl(), coureseHolder.mImgConver);

                // The listener captures this bind's course and position and reads
                // itemClickListener at click time, so a listener set after binding still receives
                // taps.
                coureseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, course, position);
                        }
                    }
                });

                // Both layouts are reset on every bind so a reused row drops the time layout when
                // timeMode is off.
                coureseHolder.mLyTime.setVisibility(View.GONE);
                coureseHolder.mLyTag.setVisibility(View.VISIBLE);
                if (timeMode) {
                    coureseHolder.mLyTime.setVisibility(View.VISIBLE);
                    coureseHolder.mLyTag.setVisibility(View.GONE);

                    // Text, stroke and color are written on every time-mode bind so a reused row
                    // never keeps another course's status style.
                    String status = "未开始";
                    String actionText = "开课";

                    // Stopped is checked before doing and prepare, so it wins if several flags are
                    // set. With none set, the row keeps the not-started text and style.
                    ViewUtils.setStrokeBackground(coureseHolder.mTvState, 1, 2, "#FF695D");
                    coureseHolder.mTvState.setTextColor(Utils.getContext().getResources().getColor(R.color.live_common_font_red));
                    if (course.isStop()) {
                        status = "已完课";
                        actionText = "完课";
                        ViewUtils.setStrokeBackground(coureseHolder.mTvState, 1, 2, "#CCCCCC");
                        coureseHolder.mTvState.setTextColor(Utils.getContext().getResources().getColor(R.color.live_common_font_gray));
                    } else if (course.isDoing()) {
                        status = "进行中";
                        actionText = "开课";
                        ViewUtils.setStrokeBackground(coureseHolder.mTvState, 1, 2, "#32D092");
                        coureseHolder.mTvState.setTextColor(Utils.getContext().getResources().getColor(R.color.live_common_font_green));
                    } else if (course.isPrepare()) {
                        status = "未开始";
                        actionText = "开课";
                        ViewUtils.setStrokeBackground(coureseHolder.mTvState, 1, 2, "#FF695D");
                        coureseHolder.mTvState.setTextColor(Utils.getContext().getResources().getColor(R.color.live_common_font_red));
                    }

                    coureseHolder.mTvState.setText(status);
                    // The start time in milliseconds is formatted as yyyy/MM/dd HH:mm with the
                    // action text appended directly: 完课 for a stopped course, 开课 for any other.
                    coureseHolder.mTvTime.setText(TimeUtils.millis2String(course.getStartTime(), "yyyy/MM/dd HH:mm") + actionText);
                }
            }
        }
    }

    @Override
    protected CharSequence getEmptyText() {
        return null;
    }

    /**
     * Reads the list given to the constructor, so that list must not be null, and changes to it
     * show after the adapter is notified.
     */
    @Override
    public int getDataCount() {
        return courses.size();
    }

    /**
     * Field names must match the ones MicroCourseViewHolderUnbinder writes, since it assigns them
     * directly.
     */
    public class MicroCoureseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.micro_course_item_img_conver)
        SimpleDraweeView mImgConver;

        @BindView(R.id.micro_course_item_tv_title)
        TextView mTvTitle;

        @BindView(R.id.micro_course_item_tv_name)
        TextView mTvName;

        @BindView(R.id.micro_course_item_tv_tag)
        TextView mTvTag;

        @BindView(R.id.micro_course_item_tv_count)
        TextView mTvCount;

        @BindView(R.id.micro_course_item_ly_tag)
        LinearLayout mLyTag;

        // parts of the mode of time
        @BindView(R.id.micro_course_item_tv_state)
        TextView mTvState;

        @BindView(R.id.micro_course_item_tv_time)
        TextView mTvTime;

        @BindView(R.id.micro_course_item_ly_time)
        LinearLayout mLyTime;

        public MicroCoureseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    /**
     * Fired by the action button of the empty state.
     */
    public interface OnActionClickListener {
        void onActionClick();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * The base class sets up the empty state first; this then restyles its action text as a green
     * outlined button that wraps its content, the -2 sizes being WRAP_CONTENT, and forwards taps
     * to actionListener when one is set.
     */
    @Override
    protected void onBindEmptyViewHolder(BaseViewHolder holder) {
        super.onBindEmptyViewHolder(holder);
        ViewUtils.setStrokeBackground(holder.actionText, 1, "#32D092");
        holder.actionText.setTextColor(Utils.getContext().getResources().getColor(R.color.live_common_font_green));
        ViewUtils.setHeight(holder.actionText, -2);
        ViewUtils.setWidth(holder.actionText, -2);
        ViewUtils.setPadding(holder.actionText, 50, 10, 50, 10);
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick();
                }
            }
        });
    }
}
