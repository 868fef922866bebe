/*
 * RecyclerView adapter over CourseInfo built on BaseRecyclerAdapter, which receives the list,
 * holder class and item layout and exposes the list as dataList. A course whose isEmpty is true
 * shows only a tip text; any other course shows its name, leader, remark, study count, poster and
 * serial icon. The public sectionTitles map, keyed by adapter position, adds a header above a
 * titled row and a bottom divider on the row just before one. The keyword highlights matches in
 * course names, and taps go to an optional ItemClickListener.
 */
package com.cyvoto.live.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.course.CourseInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CourseLinearAdapter extends BaseRecyclerAdapter<CourseInfo, CourseLinearAdapter.CourseLinearViewHolder> {

    ItemClickListener<CourseInfo> itemClickListener;
    private String keyword;

    /**
     * Keys are absolute positions and do not move when items are added or removed, so the caller
     * must rebuild the map whenever positions shift. With titles at 0 and 3, rows 0 and 3 show
     * headers, rows 1 and 2 show the upper divider, and row 2 also shows the bottom divider.
     */
    public SparseArray<String> sectionTitles = new SparseArray<>();

    public CourseLinearAdapter(List<CourseInfo> list) {
        super(list, CourseLinearViewHolder.class, R.layout.item_course_linear);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItemClickListener(ItemClickListener<CourseInfo> listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void bindItem(final CourseLinearViewHolder holder, final int position) {
        final CourseInfo course = dataList.get(position);
        if (course.isEmpty()) {
            holder.tipText.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            // Empty rows drop any click listener that a recycled holder still carries; the header
            // and divider handling below still applies to them.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.tipText.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
        }
        String title = sectionTitles.get(position);
        // Reset before the lookup, because a recycled holder may still show the divider from its
        // earlier row.
        holder.setDividerVisible(false);
        //标题通过SparseArray<String>标记
        if (sectionTitles.get(position + 1) != null) {
            holder.setDividerVisible(true);
        }
        if (title != null) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerText.setText(title);
            holder.upDivider.setVisibility(View.GONE);
        } else {
            holder.header.setVisibility(View.GONE);
            holder.upDivider.setVisibility(View.VISIBLE);
        }

        if (!course.isEmpty()) {
            holder.name.setText(ViewUtils.highlight(course.getName(), keyword));
            if (course.getLeader() != null) {
                // A missing leader name or title, meaning empty or the literal text "null",
                // becomes 暂无, so a leader named A with no title shows "A 暂无".
                String name = TextUtils.isEmpty(course.getLeader().getName()) || TextUtils.equals("null", course.getLeader().getName()) ? "暂无" :course.getLeader().getName() ;
                String title1 = TextUtils.isEmpty(course.getLeader().getTitle()) || TextUtils.equals("null", course.getLeader().getTitle()) ? "暂无" : course.getLeader().getTitle();
                holder.groupName.setText(name + " " + title1);
            } else {
                holder.groupName.setText("暂无 暂无");
            }
            holder.doctorDesc.setText(course.getRemark());

            // The study count is the format argument of the study_count_desc string resource.
            holder.countText.setText(
                    holder.itemView.getContext().getString(R.string.study_count_desc, course.getStudyCount())
            );

            ImageLoader.load(course.getPosterErectUrl(), holder.icon);
            holder.serializeIcon.setVisibility(course.isSerial() ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the row is tapped, so a listener set after
                    // binding still works. The reported position is the one captured at bind time.
                    if (itemClickListener != null && !course.isEmpty()) {
                        itemClickListener.onItemClick(holder.itemView, course, position);
                    }
                }
            });
        }
    }

    public class CourseLinearViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;

        LinearLayout contentLayout;

        SimpleDraweeView icon;

        TextView name;

        TextView groupName;

        TextView doctorDesc;

        TextView typeText;

        TextView countText;

        ImageView serializeIcon;

        View upDivider;
        View divider;
        TextView tipText;

        View header;
        TextView headerText;

        /**
         * The root view must be a ViewGroup for the cast. The header starts hidden, and bindItem
         * sets its visibility again on every bind.
         */
        public CourseLinearViewHolder(View itemView) {
            super(itemView);
            ViewGroup rootLayout = (ViewGroup) itemView;
            itemLayout = rootLayout.findViewById(R.id.course_item_linear_layout);
            contentLayout = rootLayout.findViewById(R.id.item_course_linear_content);
            icon = rootLayout.findViewById(R.id.course_item_icon);
            name = rootLayout.findViewById(R.id.course_item_name);
            groupName = rootLayout.findViewById(R.id.course_item_group_name);
            doctorDesc = rootLayout.findViewById(R.id.course_item_doctor_desc);
            typeText = rootLayout.findViewById(R.id.course_item_type);
            countText = rootLayout.findViewById(R.id.course_item_count);
            serializeIcon = rootLayout.findViewById(R.id.course_item_serialize);
            upDivider = rootLayout.findViewById(R.id.course_item_linear_up_divider);
            divider = rootLayout.findViewById(R.id.divider);
            tipText = rootLayout.findViewById(R.id.item_course_linear_tip);
            header = itemView.findViewById(R.id.item_course_header);
            headerText = itemView.findViewById(R.id.tv_header);
            header.setVisibility(View.GONE);
        }

        /**
         * Uses GONE rather than INVISIBLE, so a hidden divider takes no space.
         */
        public void setDividerVisible(boolean visible) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }
}
