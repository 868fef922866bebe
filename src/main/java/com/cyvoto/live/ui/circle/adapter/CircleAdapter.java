/*
 * Shows a list of circles in a RecyclerView, with one Holder per entry of the data list passed to
 * the base adapter. Each bind fills the row from the CircleItemInfo at that position and uses
 * headerTitles to decide on a section header and a thicker separator. It also highlights the
 * search keyword in the circle name and reports row taps to the optional ItemClickListener.
 * headerTitles and keyword are read on every bind, so callers set them before rows are bound or
 * refreshed.
 */
package com.cyvoto.live.ui.circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 圈用适配器
 */
public class CircleAdapter extends BaseRecyclerAdapter {

    /**
     * Maps an adapter position to the header text shown above that row; positions with no entry
     * show no header.
     */
    public SparseArray<String> headerTitles = new SparseArray<>();
    public boolean selectable;
    public ItemClickListener<CircleItemInfo> itemClickListener;

    public CircleAdapter(List<CircleItemInfo> data) {
        super(data, Holder.class, R.layout.item_circle);
    }

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItemClickListener(ItemClickListener<CircleItemInfo> l) {
        this.itemClickListener = l;
    }

    @Override
    protected void onHolderRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onHolderRecycled(viewHolder);
    }

    /**
     * Entry point from the base adapter; the cast assumes every holder it passes is a Holder.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {

        bindItem((Holder) viewHolder, position);
    }

    protected void bindItem(Holder viewHolder, final int position) {
        final CircleItemInfo item = (CircleItemInfo) dataList.get(position);

        // An empty item hides the normal content and shows the no-data text instead, so one row
        // can serve as the empty-list placeholder.
        viewHolder.mLyContent.setVisibility(item.isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.mTvNodata.setVisibility(View.GONE);

        if (item.isEmpty()) {
            viewHolder.mTvNodata.setVisibility(View.VISIBLE);
        }

        String header = headerTitles.get(position);

        // Reset to the thin line first because holders are reused. For headerTitles {0: "A", 3:
        // "B"}, row 0 shows header A, and row 2 gets the thick line because row 3 starts a
        // section. Rows 0, 1 and 3 keep the thin line.
        viewHolder.updateLineStyle(false);

        // the last item before the next section header gets the thick separator
        if (headerTitles.get((position + 1)) != null) {
            viewHolder.updateLineStyle(true);
        }

        if (header != null) {
            viewHolder.mTvHeader.setVisibility(View.VISIBLE);
            viewHolder.mTvHeader.setText(header);
        } else {
            viewHolder.mTvHeader.setVisibility(View.GONE);
        }

        // A new listener replaces the one from the holder's previous item on each bind. It reports
        // the position passed to this bind and does nothing while no listener is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, position);
                }
            }
        });

        // The appended query asks the image service for a 300 by 300 resized cover rather than the
        // full image.
        viewHolder.mSd.setImageURI(item.getCoverUrl() + "?x-oss-process=image/resize,w_300,h_300");
        viewHolder.mTvDesc.setText(item.getDescription());
        viewHolder.mTvCirname.setText(ViewUtils.highlight(item.getName(), keyword));
        UserInfo leaderInfo = item.getLeaderInfo();
        // Without a leader both texts are cleared, so a reused holder doesn't keep the previous
        // circle's leader.
        if (leaderInfo != null) {
            viewHolder.mTvName.setText(leaderInfo.getName());
            viewHolder.mTvPro.setText(leaderInfo.getTitle());
        } else {
            viewHolder.mTvName.setText(null);
            viewHolder.mTvPro.setText(null);
        }
        viewHolder.mTvNumber.setText(item.getMemberCount() + "人");
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.circleitem_content)
        View mLyContent;

        @BindView(R.id.circle_tv_header)
        TextView mTvHeader;

        @BindView(R.id.circlelist_sd)
        SimpleDraweeView mSd;

        @BindView(R.id.circlelist_tv_number)
        TextView mTvNumber;

        @BindView(R.id.circlelist_tv_cirname)
        TextView mTvCirname;

        @BindView(R.id.circlelist_tv_name)
        TextView mTvName;

        @BindView(R.id.circlelist_tv_pro)
        TextView mTvPro;

        @BindView(R.id.circlelist_tv_desc)
        TextView mTvDesc;

        @BindView(R.id.circlelist_line)
        View mLine;

        @BindView(R.id.circleItem_nodata)
        TextView mTvNodata;

        /**
         * true gives the 10f-high separator with no side margins; false gives the 0.8f line, inset
         * by 15 on left and right.
         */
        public void updateLineStyle(boolean small) {
            if (small) {
                ViewUtils.setHeight(mLine, 10f);
                ViewUtils.setMargins(mLine, 0, -1, 0, -1);
            } else {
                ViewUtils.setHeight(mLine, 0.8f);
                ViewUtils.setMargins(mLine, 15, -1, 15, -1);
            }
        }

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
