/*
 * Drives a RecyclerView of courses split into an optional purchased section followed by the full
 * course list, all drawn with one row layout. Rows below the header count are TYPE_HEADER and bind
 * from purchasedCourses; later rows are TYPE_ITEM and bind from courses, offset by that count.
 * When the header section exists but nothing is purchased, one placeholder row shows a tip
 * instead. The row count is cached in itemCount, so it must be recomputed whenever the lists
 * change, as the constructor and updateData do. Each bound row stores its list index, holder and
 * type in view tags, which onClick reads back to pick the course for the listener.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.model.course.CourseInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseRecyclerAdapter2 implements View.OnClickListener {
    /**
     * View type codes returned by getItemType and stored in each row's tag; they must differ,
     * since binding and onClick branch on them.
     */
    public final static int TYPE_HEADER = 0x2710 + 13;
    public final static int TYPE_ITEM = 0x3E8 + 1;

    private Context context;
    /**
     * Full course list; TYPE_ITEM rows index into it after subtracting the header count.
     */
    private List<CourseInfo> courses = new ArrayList<>();
    /**
     * Courses shown in the purchased section: filled from purchase state 1 in the constructor, or
     * from the caller's second list in updateData.
     */
    private List<CourseInfo> purchasedCourses = new ArrayList<>();
    private RecyclerView recyclerView;
    private boolean hasHeaderSection;
    private boolean isRecommend;
    private OnCourseItemClickListener<CourseInfo> listener;
    /**
     * Raw header row count; 0 here becomes one placeholder row in getHeaderCount when
     * hasHeaderSection is set.
     */
    private int headerCount;
    /**
     * Cached header rows plus courses, reported by getDataCount.
     */
    private int itemCount;
    /**
     * When true, updateData switches the base view state between empty and content.
     */
    boolean emptyStateEnabled = true;

    /**
     * The flags are assigned before countPurchased and computeItemCount because getHeaderCount
     * reads hasHeaderSection. Example: three courses, one with purchase state 1, header section
     * on, gives headerCount 1 and itemCount 1 + 3 = 4; the purchased course stays in courses as
     * well.
     */
    public CourseListAdapter(@NonNull List<CourseInfo> courseInfoList, boolean hasHeaderSection, boolean isRecommend, @NonNull RecyclerView recyclerView) {
        this.hasHeaderSection = hasHeaderSection;
        this.isRecommend = isRecommend;
        courses.addAll(courseInfoList);
        headerCount = countPurchased();
        this.itemCount = computeItemCount();
        this.recyclerView = recyclerView;
    }

    /**
     * Appends every course with purchase state 1 to purchasedCourses without clearing it first, so
     * it is only correct on the fresh list the constructor provides; returns how many it added.
     */
    private int countPurchased() {
        int headerCount = 0;
        for (int i = 0; i < courses.size(); i++) {
            CourseInfo courseInfo = courses.get(i);
            if (courseInfo.getPurchaseState() == 1) {
                headerCount++;
                this.purchasedCourses.add(courseInfo);
            }
        }
        return headerCount;
    }

    /**
     * With clear false, both lists grow by appending, so repeated calls accumulate; with clear
     * true, they are replaced. Purchased courses are never derived from courseInfoList here but
     * only taken from the second argument, which may be null to keep the current ones.
     */
    public void updateData(List<CourseInfo> courseInfoList, List<CourseInfo> purchasedCourses, boolean clear) {
        if (clear) {
            courses.clear();
            this.purchasedCourses.clear();
        }
        courses.addAll(courseInfoList);
        if (purchasedCourses != null) {
            this.purchasedCourses.addAll(purchasedCourses);
        }
        // Without a header section, the header count equals the purchased list size and may still
        // be nonzero.
        headerCount = 0;
        if (hasHeaderSection && this.purchasedCourses.isEmpty()) {//已购列表证明存在，防止已购列表为空
            headerCount++;
        } else {
            headerCount = this.purchasedCourses.size();
        }
        this.itemCount = computeItemCount();
        // itemCount is 0 only with no header section, no purchased courses and no courses, since a
        // header section always adds at least one row.
        if (emptyStateEnabled) {
            setViewState(itemCount == 0 ? STATE_EMPTY : STATE_CONTENT);
        }
        notifyDataSetChanged();
    }

    public void setEmptyStateEnabled(boolean enabled) {
        emptyStateEnabled = enabled;
    }

    /**
     * Returns the live internal list; changing it directly leaves itemCount stale until updateData
     * runs.
     */
    public List<CourseInfo> getCourses() {
        return courses;
    }

    public void setOnItemClickListener(OnCourseItemClickListener<CourseInfo> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Example: header section on and nothing purchased gives 1, the tip row; header section off
     * and nothing purchased gives 0; otherwise the raw count.
     */
    public int getHeaderCount() {
        //已购列表数量为0，显示头部提示
        return headerCount == 0 ? (hasHeaderSection ? 1 : 0) : headerCount;
    }

    /**
     * Counts header rows that actually have a purchased course behind them: a single header row
     * over an empty purchased list is the tip placeholder, so it counts as 0. Example: one
     * purchased course gives 1, none gives 0.
     */
    private int getDisplayHeaderCount() {
        int result = getHeaderCount();
        if (result == 1 && purchasedCourses.size() < result) {//没有已购列表可显示
            result = 0;
        }
        return result;
    }

    public List<CourseInfo> getPurchasedCourses() {
        return purchasedCourses;
    }

    private int computeItemCount() {
        return getHeaderCount() + courses.size();
    }

    @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions past the cached count are skipped before anything is cast to CourseItemHolder.
        if (position >= itemCount) {//空view 无需绑定
            return;
        }
        int itemviewType = getItemType(position);
        CourseItemHolder itemHolder = (CourseItemHolder) viewHolder;
        // In header rows the tip placeholder draws the bottom divider at row 0, while real
        // purchased rows draw it only on the last one; with three purchased courses, only row 2
        // shows it.
        if (itemviewType == TYPE_HEADER) {
            //第一个需要显示头部view
            if (position == 0) {
                // Only the first header row shows the section title; the rest hide it.
                itemHolder.headerText.setText(R.string.my_course);
                itemHolder.headerView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.headerView.setVisibility(View.GONE);
            }
            //已购课程显示处理逻辑
            int displayHeaderCount = getDisplayHeaderCount();
            if (displayHeaderCount != 0) {//存在课程列表
                // Header rows start at position 0, so the adapter position indexes
                // purchasedCourses directly.
                bindCourseItem(((CourseItemHolder) viewHolder), purchasedCourses.get(position), position, itemviewType);
                itemHolder.tipText.setVisibility(View.GONE);
                itemHolder.contentLayout.setVisibility(View.VISIBLE);
            } else {//显示提示
                ((CourseItemHolder) viewHolder).tipText.setVisibility(View.VISIBLE);
                ((CourseItemHolder) viewHolder).contentLayout.setVisibility(View.GONE);
            }

            //底线显示
            if (position == 0 && getDisplayHeaderCount() == 0) {//第一个控件，显示底线
                ((CourseItemHolder) viewHolder).divider.setVisibility(View.VISIBLE);
            } else {
                ((CourseItemHolder) viewHolder).divider.setVisibility(
                        position == displayHeaderCount - 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            // Course rows always show content and hide the tip and bottom divider, undoing what a
            // recycled header row may have set.
            itemHolder.tipText.setVisibility(View.GONE);
            itemHolder.contentLayout.setVisibility(View.VISIBLE);
            itemHolder.divider.setVisibility(View.GONE);
            //推荐课程显示处理逻辑
            if (isRecommend && (getHeaderCount() > 0 ? getHeaderCount() == position : position == 0)) {
                // The recommend title goes on the first course row, which is the row right after
                // the header rows, or row 0 when there are none. Example: header count 2 puts it
                // on row 2, which also hides the upper divider.
                itemHolder.headerText.setText(R.string.recommend_course);
                itemHolder.upDivider.setVisibility(View.GONE);
                itemHolder.headerView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.headerView.setVisibility(View.GONE);
                itemHolder.upDivider.setVisibility(View.VISIBLE);
            }

            // Maps the adapter position to an index in courses: with header count 2, row 5 reads
            // courses[3]. Item rows below the header count, possible only without a header
            // section, use the position unchanged.
            int currPos = (position - getHeaderCount() >= 0) ? (position - getHeaderCount()) : position;
            bindCourseItem(itemHolder, courses.get(currPos), currPos, itemviewType);
        }
    }

    @Override protected CharSequence getEmptyText() {
        return "暂时没有数据";
    }


    /**
     * All view types share one layout and holder; header and item rows differ only in which parts
     * binding shows. The parent's context is kept because bindCourseItem formats the study count
     * with it, so binding relies on a holder having been created first.
     */
    @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        final CourseItemHolder holder = new CourseItemHolder(View.inflate(parent.getContext(),
                R.layout.item_course_linear, null));
        return holder;
    }

    /**
     * Reports the cached count, which includes the tip placeholder row when present.
     */
    @Override public int getDataCount() {
        return itemCount;
    }

    /**
     * The purchased section is drawn as item rows, so no separate header view or header holder is
     * supplied.
     */
    @Override public View getHeaderView() {
        return null;
    }

    @Override protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * After the base binding, attaches the image drawable to the empty-state text.
     */
    @Override protected void onBindEmptyViewHolder(BaseViewHolder viewHolder) {
        super.onBindEmptyViewHolder(viewHolder);
        ViewUtils.setDrawable(Utils.getContext(), viewHolder.emptyTextView, 0, R.mipmap.image_ddwk, 0, 0);
    }

    /**
     * Leader name and title each fall back to the placeholder text when empty or equal to the
     * literal text null; a missing leader shows the placeholder for both. The three tags let
     * onClick recover the list index, holder and type; position here is the index into
     * purchasedCourses or courses, not the adapter position.
     */
    private void bindCourseItem(CourseItemHolder holder, final CourseInfo data, final int position, int
            itemviewType) {
        holder.nameText.setText(data.getName());

        if (data.getLeader() != null) {
            String name = (!TextUtils.isEmpty(data.getLeader().getName()))
                    && !TextUtils.equals("null", data.getLeader().getName()) ? data.getLeader().getName() : "暂无";
            //职称
            String title = (!TextUtils.isEmpty(data.getLeader().getTitle()))
                    && !TextUtils.equals("null", data.getLeader().getTitle()) ? data.getLeader().getTitle() : "暂无";
            holder.groupNameText.setText(name + " " + title);
        } else {
            holder.groupNameText.setText("暂无 暂无");
        }
        holder.descText.setText(data.getRemark());
        holder.countText.setText(context.getString(R.string.study_count_desc, data.getStudyCount()));
        ImageLoader.load(data.getPosterErectUrl(), holder.icon);
        holder.serialImage.setVisibility(data.isSerial() ? View.VISIBLE : View.GONE);
        holder.itemLayout.setTag(R.id.tag_first, position);
        holder.itemLayout.setTag(R.id.tag_second, holder);
        holder.itemLayout.setTag(R.id.tag_third, itemviewType);
        holder.itemLayout.setOnClickListener(this);
    }

    /**
     * Only the first getHeaderCount rows are headers, and only when the header section is on;
     * without it every row is TYPE_ITEM, even if purchases exist.
     */
    public int getItemType(int pos) {
        if (hasHeaderSection && pos <= getHeaderCount() - 1) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Picks the list by the stored type and reads it at the stored list index; the listener gets
     * that index, not the adapter position, and an id of 0.
     */
    public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag(R.id.tag_first);
            int itemViewType = (int) v.getTag(R.id.tag_third);
            CourseItemHolder holder = null;
            CourseInfo data = null;
            if (itemViewType == TYPE_HEADER) {
                holder = (CourseItemHolder) v.getTag(R.id.tag_second);
                data = purchasedCourses.get(position);
            } else if (itemViewType == TYPE_ITEM) {
                holder = (CourseItemHolder) v.getTag(R.id.tag_second);
                data = courses.get(position);
            }
            listener.onItemClick(recyclerView, holder, data, position, 0, itemViewType);
        }
    }

    /**
     * Holds the section title views; CourseItemHolder extends it, so one holder serves both row
     * types and fits the listener's parameter type.
     */
    public static class CourseHeaderHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        View headerView;

        public CourseHeaderHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.item_course_header);
            headerText = (TextView) itemView.findViewById(R.id.tv_header);
        }
    }

    public static class CourseItemHolder extends CourseHeaderHolder {
        TextView nameText;
        TextView descText;
        TextView countText;
        SimpleDraweeView icon;
        TextView groupNameText;
        TextView typeText;
        View itemLayout;
        View divider;
        View upDivider;
        TextView tipText;
        ImageView serialImage;
        LinearLayout contentLayout;

        public CourseItemHolder(View itemView) {
            super(itemView);
            initViews(itemView);

        }

        /**
         * Every view comes from the single course row layout, so each holder has all the header,
         * tip, content and divider parts that binding toggles.
         */
        private void initViews(View itemView) {
            itemLayout = itemView.findViewById(R.id.course_item_linear_layout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.item_course_linear_content);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.course_item_icon);
            nameText = (TextView) itemView.findViewById(R.id.course_item_name);
            groupNameText = (TextView) itemView.findViewById(R.id.course_item_group_name);
            descText = (TextView) itemView.findViewById(R.id.course_item_doctor_desc);
            typeText = (TextView) itemView.findViewById(R.id.course_item_type);
            countText = (TextView) itemView.findViewById(R.id.course_item_count);
            serialImage = (ImageView) itemView.findViewById(R.id.course_item_serialize);
            upDivider = itemView.findViewById(R.id.course_item_linear_up_divider);
            divider = itemView.findViewById(R.id.divider);
            tipText = (TextView) itemView.findViewById(R.id.item_course_linear_tip);
        }
    }

    /**
     * Receives the tapped course with its list index; this adapter always passes id 0 and a type
     * of TYPE_HEADER or TYPE_ITEM.
     */
    public interface OnCourseItemClickListener<T> {
        void onItemClick(RecyclerView recyclerView, CourseHeaderHolder viewHolder, T data, int position, long id, int
                type);
    }
}
