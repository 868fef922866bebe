/*
 * Feeds a list of CommentInfo rows to a RecyclerView through BaseRecyclerAdapter2, with one fixed
 * header view above them. The base adapter asks for the header and the data count and calls the
 * create and bind hooks. This class inflates topic_detail_item rows and binds each comment into a
 * TopicDetailViewHolder. It sends clicks on the row, its more view and its like view to one shared
 * ItemClickListener. getDataCount and binding read the caller's list directly, not a copy.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.live.R;
import com.cyvoto.live.model.comment.CommentInfo;

import java.util.List;

public class TopicDetailAdapter extends BaseRecyclerAdapter2 {
    private List<CommentInfo> comments;
    private View headerView;
    private static int viewTypeHeader = 1;
    private static int viewTypeItem = 2;
    private Context context;

    /**
     * One callback serves all three click targets of a row; id is the clicked view's id, so the
     * listener tells row, more and like clicks apart by it.
     */
    public interface ItemClickListener<T>{
        void onItemChildClick(T t, TopicDetailViewHolder viewHolder, int position, long id);
    }

    private ItemClickListener<CommentInfo> itemClickListener;

    public void setItemClickListener(ItemClickListener<CommentInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TopicDetailAdapter(Context context, View headerView, List<CommentInfo> comments) {
        this.headerView = headerView;
        this.comments = comments;
        this.context = context;
    }


    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any holder that is not a TopicDetailViewHolder, such as the plain one made for the
        // header, is left unbound.
        if (!(holder instanceof TopicDetailViewHolder)) {
            return;
        }
        // The base adapter passes the index into comments; the header row is not counted.
        int newpos = position;
        final TopicDetailViewHolder viewHolder = (TopicDetailViewHolder) holder;
        final CommentInfo info = comments.get(newpos);
        // A null comment is skipped, so no binding is done and no listeners are set.
        if (info == null){
            return;
        }
        viewHolder.bindComment(info);
        final int itemPosition = newpos;
        // Listeners are set on every bind and replace those from the holder's previous row, so a
        // recycled holder reports the comment and position of its current row.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (itemClickListener != null){
                    itemClickListener.onItemChildClick(info,viewHolder,itemPosition,v.getId());
                }
            }
        });
        viewHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemChildClick(info,viewHolder,itemPosition,v.getId());
                }
            }
        });
        viewHolder.mTvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemChildClick(info,viewHolder,itemPosition,v.getId());
                }
            }
        });
    }

    @Override
    protected CharSequence getEmptyText() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_detail_item, parent, false);
        return new TopicDetailViewHolder(context, itemView);
    }

    @Override
    public int getDataCount() {
        return comments.size();
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(headerView) {

        };
    }
}
